package app.battle;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A three-column grid of call buttons. Taps reach listener, which stays null until setListener is
 * called.
 */
public final class ActiveButtonsView extends RecyclerView {
    public final ActiveButtonAdapter adapter;
    public f.x.c.l_2<? super ActiveButton, f.s> listener;

    public ActiveButtonsView(Context context, AttributeSet attributeSet, int i) {
        super(context, null);
        f.x.d.j_2.f(context, "context");
        ButtonClickReference buttonClickReference = new ButtonClickReference(this);
        this.adapter = new ActiveButtonAdapter(buttonClickReference);
        setAdapter(this.adapter);
        setLayoutManager(new GridLayoutManager(context, 3));
        // Overscroll effects are off.
        setOverScrollMode(2);
    }

    public final void setListener(f.x.c.l_2<? super ActiveButton, f.s> listener) {
        f.x.d.j_2.f(listener, "listener");
        this.listener = listener;
    }
}
