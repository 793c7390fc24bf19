package mellano.bpm.example;

import mellano.bpm.BusProcElem;
import mellano.bpm.ProcInst;
import mellano.bpm.RootProcInstStatus;
import mellano.bpm.StepInst;

/**
 *  Attributes shared by the example StepInst and ProcInst.
 * 
 */
public interface ExampleProcInstElem
{

/**
 *  Gets the reference text of this object.
 *  @return the reference text for this object.
 */
	String getReferenceText();

/**
 *  Get the description of this object.
 *  @return the description for this object.
 */
	String getDescription();

/**
 *  Gets the custom status of this object.
 * 
 */
	String getCustomStatus();

/**
 *  Get the priorityInfo of this object.
 * 
 */
	int getPriorityInfo();


/**
 *  Gets the username of the assignee of this object.
 *  @return the username of assignee
 */
	String getAssignee();

/**
 *  Returns the status of the root procInst
 * 
 */
	RootProcInstStatus getRootStatus();

/**
 *  @return the parent procInst of this object
 */
	ProcInst getParentProcInst();

/**
 *  Gets the busProcElem associated with this object
 * 
 */
	BusProcElem getBusProcElem();

/**
 *  Gets the root procInst of this object
 * 
 */
	ProcInst getRootProcInst();

/**
 *  Gets the id of this object.
 * 
 */
	String getId();

/**
 *  Gets the begin stepInst associated to this object
 * 
 */
	StepInst getBeginStepInst();

}
