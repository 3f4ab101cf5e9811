package app.battle;

import f.s;
import f.x.c.l_2;
import f.x.d.w;

/**
 * Clicks are dropped while ActiveButtonsView has no listener. The listener is read at click time,
 * so setting it later still takes effect.
 */
public final class ButtonClickReference extends f.x.d.h_2 implements l_2 {
    @Override
    public Object p(Object o) {
        ActiveButton p1 = (ActiveButton) o;
        f.x.d.j_2.f(p1, "p1");
        l_2<? super ActiveButton, s> listener = ((ActiveButtonsView) this.o).listener;
        if (listener != null) {
            listener.p(p1);
        }
        return s.a;
    }

    public ButtonClickReference(ActiveButtonsView activeButtonsView) {
        super(1, activeButtonsView);
    }

    @Override
    public final String D() {
        return "onButtonClick(Lcom/sampledev/pokedialer/features/inCall/InCallActiveButton;)V";
    }

    @Override
    public final String getName() {
        return "onButtonClick";
    }

    @Override
    public final f.a.f_2 t() {
        return w.a(ActiveButtonsView.class);
    }
}
