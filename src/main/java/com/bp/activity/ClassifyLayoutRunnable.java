/*
 * Gives the adapter the activity's own classifyModels object, so later additions by
 * ClassifyResponseCallback, followed by a notify, show up in the list.
 */
package com.bp.activity;

/**
 * Hands the activity's entry list to the adapter once the list is laid out.
 */
class ClassifyLayoutRunnable implements Runnable {
    final ActClassifyActivity activity;

    ClassifyLayoutRunnable(ActClassifyActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        activity.classifyAdapter.setData(activity.classifyModels);
    }
}
