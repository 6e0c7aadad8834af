/*
 * Callback contract through which a list reports deleting the item at a given position.
 */
package com.lorrator.thestudyias.adapter.Listners;

public interface DoubtClickListener {
    public void onDelete(int pos);
}
