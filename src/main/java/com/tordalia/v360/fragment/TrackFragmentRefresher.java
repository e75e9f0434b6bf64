/*
 * Calls fragment.routeListener.refresh(), wrapped as a Runnable so it can be posted or scheduled.
 */
package com.tordalia.v360.fragment;

class TrackFragmentRefresher implements Runnable
{
    final TrackFragment fragment;

    TrackFragmentRefresher(TrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // fragment.routeListener must be non-null when this runs.
        fragment.routeListener.refresh();
    }
}
