/*
 * Alarm subtype that carries one OverdueAlarm reference, set and read through a plain setter and
 * getter; it is null until set.
 */
package mellano.bpm.example;

import mellano.bpm.Alarm;

/**
 * RefOverdueAlarm class to hold OverdueAlarm references
 * 
 */
public class RefOverdueAlarm extends Alarm
{
  private OverdueAlarm overdueAlarm; // the reference

  public RefOverdueAlarm()
  {
  }

  public OverdueAlarm getOverdueAlarm()
  {
    return this.overdueAlarm;
  }

  public void setOverdueAlarm(OverdueAlarm overdueAlarm)
  {
    this.overdueAlarm = overdueAlarm;
  }
}
