/* Stand-in for the product's BPM engine (not the real one): an alarm of a step, expiring a delay after the step instance became available. */
package mellano.bpm;

public class Alarm {
    long delaySeconds;
}
