// Stand-in for the player engine's status module base class: a module with an id whose status
// values go to TXCStatus under that id.
package com.tencent.liteav.basic.module;

public class a {
    private String mModuleId;

    public void setID(String id) {
        mModuleId = id;
    }

    /** Forgets the id and every value kept under it. */
    public void clearID() {
        if (mModuleId != null) {
            TXCStatus.clear(mModuleId);
        }
        mModuleId = null;
    }

    public void setStatusValue(int key, Object value) {
        if (mModuleId != null) {
            TXCStatus.set(mModuleId, key, value);
        }
    }
}
