/* Stand-in for the product's BPM engine (not the real one): the instance of a subprocess step, which runs its subprocess instance. */
package mellano.bpm;

public class SubprocessStepInst extends StepInst {
}
