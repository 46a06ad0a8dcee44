/*
 * A marker interface that joins KotlinFunctionBase with the one-argument Function1 and adds no
 * members.
 */
package kotlin.meta;

import kotlin.jvm.functions.Function1;

public interface KotlinFunctionType extends KotlinFunctionBase, Function1 {

}
