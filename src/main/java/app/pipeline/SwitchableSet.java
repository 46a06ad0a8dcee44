/*
 * An abstract set whose bulk removal depends on a mode fixed at construction. Mode 0 hands
 * removeAll to ProtoMessageOneHundredEleven; other modes run their own loop. retainAll behaves the
 * same in every mode.
 */
package app.pipeline;

import collect.AbstractCountedCollection;
import collect.CountedCollection;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Set;

public abstract class SwitchableSet extends AbstractSet {
  public final int mode;

  public SwitchableSet(int mode) {
    this.mode = mode;
  }

  @Override
  public boolean removeAll(Collection collection) {
    switch (mode) {
      case 0:
        return ProtoMessageOneHundredEleven.removeAll(this, collection);
      default:
        // Dereferencing the argument makes a null collection fail with NullPointerException before
        // anything is removed.
        collection.getClass();

        if (collection instanceof CountedCollection) {
          // A counted collection is reduced to its distinct elements, so each one is tested once
          // however often it occurs.
          collection = ((AbstractCountedCollection) collection).elementSet();
        }

        if ((collection instanceof Set) && collection.size() > size()) {
          // The given set is the larger one: walk this set and drop what it contains.
          boolean modified = false;
          var iterator = iterator();
          while (iterator.hasNext()) {
            if (collection.contains(iterator.next())) {
              iterator.remove();
              modified = true;
            }
          }
          return modified;
        }

        boolean modified = false;
        // Otherwise each element is removed in turn. For example, a 10-element list against a
        // 3-element set makes 10 remove calls and returns true if any of them removed something.
        for (var element : collection) {
          modified |= remove(element);
        }
        return modified;
    }
  }

  @Override
  public boolean retainAll(Collection collection) {
    switch (mode) {
      case 0:
        collection.getClass();
        return super.retainAll(collection);
      default:
        collection.getClass();
        return super.retainAll(collection);
    }
  }
}
