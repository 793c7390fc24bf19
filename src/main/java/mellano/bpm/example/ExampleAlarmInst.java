/*
 * Adds abstract reference-text accessors to AlarmInst for subclasses to implement.
 */
package mellano.bpm.example;

import mellano.bpm.AlarmInst;

public abstract class ExampleAlarmInst extends AlarmInst {
    protected abstract String getReferenceText();
    protected abstract void setReferenceText(String referenceText);
    
}
