// Stand-in for Oculus (stareval): the mutable slot an evaluated expression writes its value into.
package kroppeb.stareval.function;

public class FunctionReturn {
    public int intReturn;
    public float floatReturn;
    public Object objectReturn;
}
