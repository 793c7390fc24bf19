package mellano.bpm.example;

import mellano.bpm.BpmOpFailedException;
import mellano.bpm.DelegationType;
import mellano.bpm.MarchingType;
import mellano.bpm.Rendezvous;
import mellano.bpm.RendezvousCreateInfo;

/**
 *  an example for a Rendezvous that carries a reference text,
 *  which is copied to every marched copy of the Rendezvous.
 * 
 */
public abstract class ExampleRendezvous
   extends Rendezvous
{

/**
 *  Create a Rendezvous with the given delegation type and marching type.
 *  Also a reference text can be added that will be added to every
 *  marched copy of the Rendezvous too.
 *  @param id The id (a.k.a. name) of the Rendezvous
 *  @param delegationType The delegation type of the rendezvous
 *  @param marchingType The marching type of the rendezvous
 *  @param referenceText the reference text of the Rendezvous
 * 
 */
	public static ExampleRendezvous create(
		String id,
		DelegationType delegationType,
		MarchingType marchingType,
		String referenceText)
		throws BpmOpFailedException
	{
		// Setting rendezvousSubclass makes Rendezvous.create build this subclass, which the cast
		// below relies on.
		RendezvousCreateInfo ci =
			new RendezvousCreateInfo();
		ci.id = id;
		ci.delegationType = delegationType;
		ci.marchingType = marchingType;
		ci.rendezvousSubclass = ExampleRendezvous.class;

		ExampleRendezvous retval =
			(ExampleRendezvous)Rendezvous.create(ci);
		// The reference text is set after creation because the create info carries no field for
		// it.
		retval.setReferenceText(referenceText);

		return retval;
	}

	/**
	 * Each marched copy receives this Rendezvous' reference text; without the override the copies
	 * would lose it.
	 */
	@Override
	protected Rendezvous copyForMarch()
		throws BpmOpFailedException
	{
		ExampleRendezvous retval =
			(ExampleRendezvous)super.copyForMarch();
		retval.setReferenceText(getReferenceText());
		return retval;
	}

/**
 *	gets the reference text of this Rendezvous
 * 
 */
	protected abstract String getReferenceText();

/**
 *	sets the reference text of this Rendezvous
 * 
 */
	protected abstract void setReferenceText(String referenceText);

}
