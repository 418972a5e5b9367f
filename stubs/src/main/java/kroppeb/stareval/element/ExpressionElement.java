// Stand-in for Oculus (stareval): a parsed element of a shader-pack expression.
package kroppeb.stareval.element;

public interface ExpressionElement {
}
