package app.cyvalio;

import android.graphics.drawable.Drawable;

import app.ui.keys.KeySetViewModel;
import app.util.either.Consumable;
import androidx.lifecycle.MutableLiveData;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;



/**
 * Review prompt state. Only the use case comes from outside; every holder is created empty here.
 */
public final class ReviewViewModel extends KeySetViewModel {
    public final CyvaLioUseCase startReviewFlowUseCase;
    public final String tag;
    public final i.l.i_2<String> titleText;
    public final i.l.i_2<String> subtitleText;
    public final i.l.h_2 loading;
    public final i.l.i_2<String> buttonText;
    public final i.l.h_2 dismissed;
    public final i.l.h_2 reviewed;
    public final i.l.i_2<Drawable> icon;
    /**
     * Receives each successful review flow, wrapped in Consumable.
     */
    public final MutableLiveData<Consumable<Unit>> flowResult;

    public ReviewViewModel(CyvaLioUseCase startReviewFlowUseCase) {
        super();
        Intrinsics.checkNotNullParameter(startReviewFlowUseCase, "startReviewFlowUseCase");
        this.startReviewFlowUseCase = startReviewFlowUseCase;
        // The log tag is computed once from the class, not per call.
        this.tag = Reflection.getOrCreateKotlinClass(ReviewViewModel.class).getSimpleName();
        this.titleText = new i.l.i_2<>();
        this.subtitleText = new i.l.i_2<>();
        this.loading = new i.l.h_2();
        this.buttonText = new i.l.i_2<>();
        this.dismissed = new i.l.h_2();
        this.reviewed = new i.l.h_2();
        this.icon = new i.l.i_2<>();
        this.flowResult = new MutableLiveData<>();
    }

    @Override
    public String logTag() {
        return this.tag;
    }
}
