package com.velnelin.analogclockwidgetplussize_7;

import android.view.MenuItem;
import android.widget.PopupMenu;

public class SlotMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final SlotClickListener outer;

    public SlotMenuItemListener(SlotClickListener outer) {
        this.outer = outer;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The chosen function goes into this slot. Any other slot holding the same value is reset
        // to 0, so a function shows in at most one slot, while 0 may repeat.
        outer.show.captureSnapshot();
        outer.show.clockView.dial.slots[outer.slot] = item.getItemId();
        // avoid repetition
        for (int index = 0; index < outer.show.clockView.dial.slots.length; index++)
            if (outer.slot != index && outer.show.clockView.dial.slots[outer.slot] == outer.show.clockView.dial.slots[index])
                outer.show.clockView.dial.slots[index] = 0;
        outer.show.refreshSlots();
        return false;
    }
}
