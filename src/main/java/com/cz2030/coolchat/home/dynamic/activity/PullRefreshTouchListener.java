/*
 * Touch listener for the friend-dynamic scroll view. It stretches the cover image while the user
 * drags down from the top, then snaps it back on release. On release it loads the next page if the
 * view is scrolled to the bottom, or reloads page 1 if it is at the top. State lives on the
 * activity: the loaded flag marks a stretch in progress, scrollOffset anchors the drag, and pageNo
 * tracks paging. A static otherInfo value above 0 picks the friend-dynamics request over the
 * general one.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cz2030.coolchat.util.ImageUrlUtil;

class PullRefreshTouchListener implements View.OnTouchListener
{
    final FriendDynamicActivity activity;

    PullRefreshTouchListener(FriendDynamicActivity activity)
    {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent ev)
    {
        // getAction() is not masked, so multi-touch pointer actions fall to the default branch and
        // are not consumed.
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_UP:
                // loaded is set only during a stretch; on release the cover returns to 280dp high
                // and full width, since -1 is MATCH_PARENT.
                if (activity.loaded)
                {
                    activity.loaded = false;
                    ViewGroup.LayoutParams params = activity.coverView.getLayoutParams();
                    params.height = ImageUrlUtil.dpToPx(activity, 280.0F);
                    params.width = -1;
                    activity.coverView.setLayoutParams(params);
                }
                // The bottom is reached when scrollY equals content height minus viewport height,
                // for example 2000 - 800 = 1200px.
                if (activity.scrollBar.getScrollY() == FriendDynamicActivity.dynamicLayout.getHeight() - activity.scrollBar.getHeight())
                {
                    // A null adapter means the list has not been filled yet, so no paging happens.
                    if (activity.dynamicListView.getAdapter() != null)
                    {
                        //加载更多
                        activity.loadDataView.setVisibility(View.VISIBLE);
                        // pageNo is raised before the request, so the request asks for the
                        // following page.
                        activity.pageNo++;
                        if (FriendDynamicActivity.otherInfo > 0)
                            activity.requestFriendDynamics(activity.pageNo, activity.pageSize, activity.commentCount, activity.dynamicHandler);
                        else
                            activity.requestDynamics(activity.pageNo, activity.pageSize, activity.commentCount, activity.dynamicHandler);
                    }
                }
                else if (activity.scrollBar.getScrollY() == 0)
                {
                    //下拉刷新
                    if (activity.dynamicListView.getAdapter() != null && activity.progressBar.getVisibility() != View.VISIBLE)
                    {
                        // The visible progress bar also serves as a guard, so a second release at
                        // the top does not start a refresh that is already running.
                        activity.progressBar.setVisibility(View.VISIBLE);
                        // A refresh restarts paging from the first page.
                        activity.pageNo = 1;
                        if (FriendDynamicActivity.otherInfo > 0)
                            activity.requestFriendDynamics(activity.pageNo, activity.pageSize, activity.commentCount, activity.dynamicHandler);
                        else
                            activity.requestDynamics(activity.pageNo, activity.pageSize, activity.commentCount, activity.dynamicHandler);
                    }
                }
                break;

            // A pull is only tracked while a stretch is in progress or while the view sits at the
            // very top.
            case MotionEvent.ACTION_MOVE:

                if (activity.loaded || activity.scrollBar.getScrollY() == 0)
                {
                    // The first move at the top records the anchor; later moves keep it, because
                    // loaded is true by then.
                    if (!activity.loaded)
                        activity.scrollOffset = ev.getY();

                    // The pull is damped to 60%: a 100px finger move stretches the cover by 60px.
                    int scrollDistance = (int) ((ev.getY() - activity.scrollOffset) * 0.6);
                    // Upward drags give a negative distance; breaking here returns false, so the
                    // scroll view scrolls normally.
                    if (scrollDistance < 0)
                        break;

                    activity.loaded = true;
                    // A stretch of up to 249px is applied and the event consumed so the view does
                    // not scroll. For example, a 400px move gives 240 and is consumed, while 420px
                    // gives 252 and passes through with the cover left at its last height.
                    if (scrollDistance < 250)
                    {
                        ViewGroup.LayoutParams params = activity.coverView.getLayoutParams();
                        params.height = ImageUrlUtil.dpToPx(activity, 280.0F) + scrollDistance;
                        params.width = -1;
                        activity.coverView.setLayoutParams(params);
                        return true;
                    }
                    else
                        return false;
                }
                break;

            // DOWN and all other actions are left to the scroll view.
            default:
                return false;
        }
        return false;
    }
}
