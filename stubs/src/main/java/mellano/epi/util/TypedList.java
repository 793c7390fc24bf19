/* Stand-in for the product's platform (not the real one): a list that refuses other element types. */
package mellano.epi.util;

import java.util.ArrayList;

public class TypedList extends ArrayList<Object> {
    private static final long serialVersionUID = 1L;

    private final Class<?> elementType;

    public TypedList(Class<?> elementType) {
        this.elementType = elementType;
    }

    @Override
    public boolean add(Object element) {
        return super.add(elementType.cast(element));
    }
}
