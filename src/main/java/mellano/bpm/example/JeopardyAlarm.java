/*
 * Adds nothing to RefOverdueAlarm; the type itself is what expired-alarm splitting checks.
 */
package mellano.bpm.example;

public class JeopardyAlarm
   extends RefOverdueAlarm
{

}
