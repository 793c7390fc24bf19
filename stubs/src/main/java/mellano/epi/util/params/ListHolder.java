/* Stand-in for the product's platform (not the real one): an out parameter holding a list. */
package mellano.epi.util.params;

import java.util.List;

public class ListHolder {
    public List value;

    public ListHolder(List value) {
        this.value = value;
    }
}
