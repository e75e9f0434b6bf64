/*
 * Orders BrandDate entries by their index strings, using the Collator for the default locale.
 */
package com.tordalia.v360.activity;

import android.text.TextUtils;

import com.tordalia.v360.bean.GetVehicleDictionaryBean.BrandDate;

import java.text.Collator;
import java.util.Comparator;

class BrandIndexComparator implements Comparator {

    public int compareBrand(BrandDate data1, BrandDate data2) {
        // If either index is null or empty, the pair counts as equal and 0 is returned.
        if (!TextUtils.isEmpty(data1.getIndex()) && !TextUtils.isEmpty(data2.getIndex())) {
            return Collator.getInstance().compare(data1.getIndex(), data2.getIndex());
        }
        return 0;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // The arguments are cast without a check, so anything other than a BrandDate throws
        // ClassCastException.
        BrandDate data1 = (BrandDate) lhs;
        BrandDate data2 = (BrandDate) rhs;
        return compareBrand(data1, data2);
    }

}
