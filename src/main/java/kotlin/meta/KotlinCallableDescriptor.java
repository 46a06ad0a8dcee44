/*
 * Declares flag queries for a callable's Kotlin modifiers: external, infix, inline, operator and
 * suspend.
 */
package kotlin.meta;

import types.KotlinSupertype;

public interface KotlinCallableDescriptor extends KotlinDescriptorBase, KotlinSupertype {

    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();
}
