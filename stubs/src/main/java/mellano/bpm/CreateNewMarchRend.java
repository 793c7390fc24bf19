/* Stand-in for the product's BPM engine (not the real one): how a marching rendezvous is split. */
package mellano.bpm;

import java.io.Serializable;

public class CreateNewMarchRend implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Puts each split step instance alone into a new copy of each rendezvous it left. */
    public boolean bEachInNewMarchRend;
}
