/*
 * Applies a popup choice to one slot of the SetShow dial, clears duplicates and refreshes the
 * button labels.
 */
package com.velnelin.analogclockwidgetplussize_7;

import android.view.MenuItem;
import android.widget.PopupMenu;

public class SlotMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final SlotClickListener clickListener;

    public SlotMenuItemListener(SlotClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        clickListener.show.captureSnapshot();
        // The menu item id is the label index. Every other slot holding the same value is then
        // reset to 0, the short line. For example, slots {1,3,0} with 3 picked for slot 0 become
        // {3,0,0}.
        clickListener.show.clockView.dial.slots[clickListener.slot] = item.getItemId();
        // avoid repetition
        for (int index = 0; index < clickListener.show.clockView.dial.slots.length; index++)
            if (clickListener.slot != index && clickListener.show.clockView.dial.slots[clickListener.slot] == clickListener.show.clockView.dial.slots[index])
                clickListener.show.clockView.dial.slots[index] = 0;
        clickListener.show.refreshSlots();
        // Returning false reports the click as not consumed.
        return false;
    }
}
