// Stand-in for Oculus (stareval): value types of shader expressions, each able to make a constant.
package kroppeb.stareval.function;

import kroppeb.stareval.expression.Expression;

public abstract class Type {
    public static final Type.Int Int = new Type.Int();
    public static final Type.Float Float = new Type.Float();

    /** A constant holding the value of this type's field in the given return slot. */
    public abstract Expression createConstant(FunctionReturn value);

    public static final class Int extends Type {
        @Override
        public Expression createConstant(FunctionReturn value) {
            int constant = value.intReturn;
            return functionReturn -> functionReturn.intReturn = constant;
        }

        @Override
        public String toString() {
            return "int";
        }
    }

    public static final class Float extends Type {
        @Override
        public Expression createConstant(FunctionReturn value) {
            float constant = value.floatReturn;
            return functionReturn -> functionReturn.floatReturn = constant;
        }

        @Override
        public String toString() {
            return "float";
        }
    }
}
