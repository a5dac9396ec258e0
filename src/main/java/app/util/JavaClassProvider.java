package app.util;

/**
 * Something that stands for a Java class, such as a class reference made without Kotlin
 * reflection.
 */
public interface JavaClassProvider {
    Class getJavaClass();
}
