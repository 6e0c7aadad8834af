/*
 * Callback contract for reporting a delete by position or a download by file string.
 */
package com.lorrator.thestudyias.adapter.Listners;

public interface AttachmentClickListener {
    public void onDelete(int pos);
    public void onDownload(String file);
}
