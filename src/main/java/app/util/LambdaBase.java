/*
 * Base for serializable function objects whose toString renders the first generic interface the
 * concrete class implements.
 */
package app.util;

import java.io.Serializable;
import java.lang.reflect.Type;

public abstract class LambdaBase implements Serializable {
    public LambdaBase(int arity) {
    }

    @Override
    public final String toString() {
        ReflectionSupport.factory.getClass();
        Type supertype = this.getClass().getGenericInterfaces()[0];
        String rendered = supertype.toString();
        if (rendered.startsWith("kotlin.jvm.functions.")) {
            // 21 is the length of "kotlin.jvm.functions.", so
            // "kotlin.jvm.functions.Function1<...>" becomes "Function1<...>".
            rendered = rendered.substring(21);
        }
        String javaString = rendered;
        Preconditions.checkNotNullValue(javaString, "renderLambdaToString(this)");

        return javaString;
    }
}
