/*
 * Handles the end of a list-data request for RefreshListViewEx. A response is dropped unless its
 * sequence key matches the owner's newest request. Otherwise the loading flags are cleared, and
 * then either the page number advances and the loader and adapter are notified, or the loader gets
 * a failure and the retry footer is shown.
 */
package com.baidu.views;

import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;

import com.common.request.Response;
import com.common.request.ResponseListener;

class RefreshRequestListener extends ResponseListener {

    final RefreshListViewEx owner;
    private final boolean loadMore;

    RefreshRequestListener(RefreshListViewEx owner, String seq, boolean loadMore) {
        super(seq);
        this.owner = owner;
        this.loadMore = loadMore;
    }

    @Override
    public void onRequestComplete(Response response) {

        // The newest request's key is the prefix plus the current counter. For example, a response
        // tagged prefix+4 that arrives after the counter reached 5 returns at once, so older data
        // never overwrites newer results and the flags stay set for the pending request.
        String key = owner.requestKeyPrefix + owner.requestCounter;
        if (!getSeq().equals(key)) {
            return;
        }
        owner.loading = false;
        owner.refreshing = false;
        if (response.isSuccess() && response.getData() != null) {
            // Loading more moves from page n to n + 1, while a refresh resets to page 1. The
            // loader sees the updated pageState.
            if (loadMore) {
                owner.pageState
                        .setPageNo( owner.pageState.getPageNo() + 1);
            }
            else {
                owner.pageState
                        .setPageNo( 1);
            }
            if (owner.loader != null) {
                owner.loader.onDataReceived(owner, loadMore,
                        response.getData(), owner.pageState);
            }

            // Runs between onDataReceived and onLoadFinished, while currentRequest still refers to
            // the finished request.
            owner.onHttpCompleted(response.getData(), owner.currentRequest, true);

            // After the loader finishes, the wrapped adapter is told its data changed. The list's
            // adapter must be a HeaderViewListAdapter wrapping a BaseAdapter, or the casts throw.
            if (owner.loader != null) {
                owner.loader.onLoadFinished(owner, loadMore, true);
            }
            ((BaseAdapter) ((HeaderViewListAdapter) owner.getAdapter())
                    .getWrappedAdapter()).notifyDataSetChanged();

            owner.currentRequest = null;
        }
        else {
            if (owner.loader != null) {
                owner.loader.onLoadFinished(owner, loadMore, false);
            }
            // On failure, or when the response has no data, the page number is left unchanged and
            // the footer moves to state 3, which the retry click listener checks.
            owner.resetHeader();
            owner.setFooterState(3);

            owner.currentRequest = null;
        }
    }
}
