/*
 * Opens a popup anchored on one slot button, listing every slot label with its index as the item
 * id. It hands the choice to a SlotMenuItemListener that holds this listener, which tells it the
 * SetShow and the slot index.
 */
package com.velnelin.analogclockwidgetplussize_7;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

public class SlotClickListener implements View.OnClickListener {
    public final SetShow show;
    public final int slotId, slot;

    public SlotClickListener(SetShow show, int slotId, int slot) {
        this.show = show;
        this.slotId = slotId;
        this.slot = slot;
    }

    @Override
    public void onClick(View view) {
        // Offer all slot labels as menu items
        PopupMenu pm = new PopupMenu(show.getApplicationContext(), show.findViewById(slotId));
        // The item id equals the label index, which is the value later stored in dial.slots.
        for (int index = 0; index < show.slotLabels.size(); index++)
            pm.getMenu().add(Menu.NONE, index, Menu.NONE, show.slotLabels.get(index));
        pm.setOnMenuItemClickListener(new SlotMenuItemListener(this));
        pm.show();
    }
}
