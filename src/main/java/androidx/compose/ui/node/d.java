/*
 * Comparator whose ordering is picked by the kind given to the constructor: kinds 0 to 2 hand
 * layout nodes, pairs or sync entries to static comparisons, kind 3 orders bean items, and every
 * other kind orders byte arrays. Each case casts both arguments, so sorting with a mismatched kind
 * fails with ClassCastException during the sort.
 */
package androidx.compose.ui.node;

import androidx.compose.ui.text.android.LayoutIntrinsics_androidKt;

import com.velrero.blackmirror.bean.CoffeeBeanItem;
import com.velrero.blackmirror.common.LoggedInPresetSyncRepository;

import java.util.Comparator;

import kotlin.Pair;

public final class d implements Comparator {
    
        // selects which comparison compare() performs
        public final int a;

    @Override
    public final int compare(Object obj, Object obj2) {
          switch (a) {
              case 0: {
                      return LayoutNode.a((LayoutNode) obj, (LayoutNode) obj2);
              }
              case 1: {
                      return LayoutIntrinsics_androidKt.a((Pair) obj, (Pair) obj2);
              }
              case 2: {
                      LoggedInPresetSyncRepository.Entry left = (LoggedInPresetSyncRepository.Entry) obj;
                    LoggedInPresetSyncRepository.Entry right = (LoggedInPresetSyncRepository.Entry) obj2;
                      return LoggedInPresetSyncRepository.compareByTimestamp(left, right);
              }
              case 3: {
                     CoffeeBeanItem left = (CoffeeBeanItem) obj;
                   CoffeeBeanItem right = (CoffeeBeanItem)obj2;
                   // Ascending by raise days, and on a tie by descending id: with equal days and
                   // ids 5 and 9, Integer.compare(9, 5) is 1, so the item with id 9 sorts first.
                   int r3 = Integer.compare(left.getRaiseDays(), right.getRaiseDays());
                      return r3 == 0 ? Integer.compare(right.getId(), left.getId()) : r3;
              }
              default: {
                      byte[] array1 = (byte[]) obj;
                    byte[] array2 = (byte[]) obj2;
                      // Shorter arrays sort first whatever they hold; equal-length arrays are
                      // compared byte by byte as signed values, so 0x80 (-128) sorts before 0x01,
                      // and 0 means identical contents.
                      if (array1.length == array2.length) {
                        for (int i = 0; i < array1.length; ++i) {
                            byte byte_one = array1[i];
                          byte byte_two = array2[i];
                            if (byte_one != byte_two) {
                                 return byte_one - byte_two;
                            }
                        }
                        return 0;
                    }
                    return array1.length - array2.length;
              }
          }
    }

    public d(int kind) {
        this.a = kind;
    }
}
