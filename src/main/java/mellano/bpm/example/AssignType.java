/*
 * Defines a closed set of two assignment modes, recursive (0) and nonRecursive (1), as a
 * serializable class with a private constructor and two public constant instances. A private array
 * holds the constants; getObjects and both string forms of valueOf scan it, while the int form of
 * valueOf uses a switch. toString(Locale) builds a resource key from the name and falls back to
 * the plain name. readResolve swaps any deserialized copy for the shared constant that has the
 * same value, so == comparisons still hold after serialization.
 */
package mellano.bpm.example;

import mellano.epi.reflect.LocalizedEnum;
import mellano.epi.util.ArrayUtil;
import mellano.epi.util.LocalizedStringMap;

import java.util.Locale;

public final class AssignType implements java.io.Serializable, LocalizedEnum{
    static final long serialVersionUID = -638763034434225406L;

    public final int value;
    private final String name;

    private AssignType (String str, int v){
      value = v;
      name = str;
    }

    public String toString(){ return name; }
    public String toString(Locale l){
        final String packge = "mellano.bpm.example";
        final String key = "AssignType_"+name;
        // The key has the form "AssignType_recursive" and is looked up in the
        // "mellano.bpm.example" package; a null or empty result counts as missing.
        String retval = LocalizedStringMap.findString(l, packge, key, ArrayUtil.emptyStringArrayCN);
        if((retval == null) || (retval.equals(""))){
          // The diagnostic line prints only when the mellano.epi.DEVEL system property is set to
          // any value.
          if(System.getProperty("mellano.epi.DEVEL") != null){
            System.out.println("Failed to localize "+ packge +":"+key+" in Locale "+l);
          }
          // The fallback means a missing translation yields the raw name, such as "nonRecursive".
          retval = toString();
        }
        return retval;
    }

    public static AssignType valueOf(String str) {
      int num = objects.length;
      for(int i = 0; i < num; i++){
          if(objects[i].name.equals(str)) return objects[i];
      }
      throw new java.util.NoSuchElementException("AssignType.valueOf " + str);
    }

    /**
     * Each candidate is localized before it is compared, so the fallback above also lets the plain
     * name match.
     */
    public static AssignType valueOf(String str, Locale l) {
       int num = objects.length;
            for(int i = 0; i < num; i++){
                if(objects[i].toString(l).equals(str)) return objects[i];
            }
            throw new java.util.NoSuchElementException("AssignType.valueOf " + str);
    }

    public static AssignType valueOf(int val) {
      switch(val) {
        // The case labels are compile-time constants and must equal the ints passed to the
        // constructors below; any other value throws.
        case recursiveEnumValCN:
          return recursiveCN;
        case nonRecursiveEnumValCN:
          return nonRecursiveCN;
        default:
          throw new java.util.NoSuchElementException("AssignType.valueOf " + val);
      }
    }


    public static final AssignType[] getObjects(){

       // Returns a fresh array, so callers cannot replace entries in the private one.
       AssignType[] retVal = new AssignType[objects.length];

       for(int i = 0; i < objects.length; i++)
       {
           retVal[i] = objects[i];
       }

       return retVal;

    }

    public int getValue() {
      return value;
    }

    public static final AssignType recursiveCN = new AssignType("recursive", 0);
    public static final AssignType nonRecursiveCN = new AssignType("nonRecursive", 1);

    public static final int recursiveEnumValCN = 0;
    public static final int nonRecursiveEnumValCN = 1;

    private final static AssignType[] objects = new AssignType[2];

    static{
      // Static initializers run in textual order, so both constants already exist when this block
      // stores them.
      objects[0] = recursiveCN;
      objects[1] = nonRecursiveCN;
    }


    private Object readResolve()
        throws java.io.ObjectStreamException{
        // Resolves through the int value, so the serialized form depends only on value staying 0
        // or 1.
        return valueOf(value);
    }

}
