/* Stand-in for the product's BPM engine (not the real one): an alarm of a step instance, made when the instance becomes available. */
package mellano.bpm;

public abstract class AlarmInst {
    Alarm alarm;
    StepInst stepInst;
    boolean reported;

    public Alarm getAlarm() {
        return alarm;
    }

    public StepInst getStepInst() {
        return stepInst;
    }

    boolean isExpired(long now) {
        return now >= stepInst.waitDate.getTime() + alarm.delaySeconds * 1000;
    }
}
