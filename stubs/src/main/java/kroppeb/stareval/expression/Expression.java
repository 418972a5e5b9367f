// Stand-in for Oculus (stareval): a resolved expression that writes its value when evaluated.
package kroppeb.stareval.expression;

import kroppeb.stareval.function.FunctionReturn;

public interface Expression {
    void evaluateTo(FunctionReturn functionReturn);
}
