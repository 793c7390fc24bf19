/* Stand-in for the product's BPM engine (not the real one): an event of the engine. */
package mellano.bpm.event;

import mellano.epi.event.Event;

public abstract class BpmEvent extends Event {
}
