// Stand-in for Oculus (stareval): resolves parsed expression elements against the known shader variables.
package kroppeb.stareval.resolver;

import java.util.Map;

import kroppeb.stareval.element.ExpressionElement;
import kroppeb.stareval.element.token.IdToken;
import kroppeb.stareval.expression.Expression;
import kroppeb.stareval.function.Type;

public class ExpressionResolver {
    /** Known variables by name, with their type and the expression that reads them. */
    public record Variable(Type type, Expression expression) {}

    private final Map<String, Variable> variables;

    public ExpressionResolver(Map<String, Variable> variables) {
        this.variables = Map.copyOf(variables);
    }

    public Expression resolveExpression(Type expectedType, ExpressionElement element) {
        return resolveExpressionInternal(expectedType, element, true, true);
    }

    private Expression resolveExpressionInternal(Type expectedType, ExpressionElement element,
            boolean direct, boolean implicitCasts) {
        if (element instanceof IdToken token) {
            Variable variable = variables.get(token.getId());
            // A pack written for a newer game names variables this version does not have.
            if (variable == null) {
                throw new RuntimeException("Unknown variable: " + token.getId());
            }
            if (variable.type() != expectedType && !implicitCasts) {
                throw new RuntimeException("Variable " + token.getId() + " is " + variable.type() + ", expected " + expectedType);
            }
            return variable.expression();
        }
        throw new UnsupportedOperationException("Only variables are resolved by this stand-in: " + element);
    }
}
