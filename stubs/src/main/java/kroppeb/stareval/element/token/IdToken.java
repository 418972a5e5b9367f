// Stand-in for Oculus (stareval): an identifier token, such as a variable name.
package kroppeb.stareval.element.token;

import kroppeb.stareval.element.ExpressionElement;

public class IdToken implements ExpressionElement {
    private final String id;

    public IdToken(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "Id{" + id + "}";
    }
}
