package mellano.bpm.example;

import mellano.bpm.BpmOpFailedException;
import mellano.bpm.Dependency;
import mellano.bpm.DependencyCreateInfo;
import mellano.bpm.StepInst;

/**
 * Dependency subtype that carries reference text; createExample forces instances to be of this
 * type.
 */
public abstract class ExampleDependency extends Dependency {

    /**
     * This replaces depInfo's subclass field rather than copying it, so the caller's info object
     * changes.
     */
    public static ExampleDependency createExample(StepInst prereqStepInst, StepInst depStepInst, DependencyCreateInfo depInfo) 
       throws BpmOpFailedException {
        
        // The subclass is overwritten unless it is ExampleDependency or one of its subclasses, so
        // the default Dependency itself is replaced too.
        if ( ! ExampleDependency.class.isAssignableFrom(depInfo.dependencySubclass) )
           depInfo.dependencySubclass = ExampleDependency.class;
           
        // The cast holds whenever the base create honours the dependencySubclass set just above.
        return (ExampleDependency)create(prereqStepInst, depStepInst, depInfo);
    }
    
    protected abstract String getReferenceText();
    
    protected abstract void setReferenceText(String referenceText);
    

}// ExampleDependency
