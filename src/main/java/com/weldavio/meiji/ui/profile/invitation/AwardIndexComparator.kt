/*
 * Comparator that orders awards by ascending index, for sorting award lists.
 */
package com.weldavio.meiji.ui.profile.invitation

import com.weldavio.meiji.data.model.Award

class AwardIndexComparator<T>: Comparator<Award> {
    override fun compare(o1: Award, o2: Award): Int {
        return compareValues(o1.index, o2.index)
    }
}
