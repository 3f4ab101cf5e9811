/*
 * Holds the state of the review prompt screen as data-binding observables: title, subtitle, button
 * text and icon, plus loading, dismissed and reviewed flags. The result of the review flow arrives
 * through flowResult, which HandleReviewFlowReference posts to as a Consumable. The use case that
 * starts that flow is injected and kept here.
 */
package app.cyvalio;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import android.graphics.drawable.Drawable;

import app.ui.keys.KeySetViewModel;
import app.util.either.Consumable;
import androidx.lifecycle.MutableLiveData;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;



public final class ReviewViewModel extends KeySetViewModel {
    public final CyvaLioUseCase startReviewFlowUseCase;
    public final String tag;
    public final ObservableField<String> titleText;
    public final ObservableField<String> subtitleText;
    public final ObservableBoolean loading;
    public final ObservableField<String> buttonText;
    public final ObservableBoolean dismissed;
    public final ObservableBoolean reviewed;
    public final ObservableField<Drawable> icon;
    /**
     * Has no value until the first successful flow posts one; each result arrives wrapped in a
     * Consumable.
     */
    public final MutableLiveData<Consumable<Unit>> flowResult;

    public ReviewViewModel(CyvaLioUseCase startReviewFlowUseCase) {
        super();
        Intrinsics.checkNotNullParameter(startReviewFlowUseCase, "startReviewFlowUseCase");
        this.startReviewFlowUseCase = startReviewFlowUseCase;
        this.tag = Reflection.getOrCreateKotlinClass(ReviewViewModel.class).getSimpleName();
        // The text fields and the icon start null, and the flags start false, until something sets
        // them.
        this.titleText = new ObservableField<>();
        this.subtitleText = new ObservableField<>();
        this.loading = new ObservableBoolean();
        this.buttonText = new ObservableField<>();
        this.dismissed = new ObservableBoolean();
        this.reviewed = new ObservableBoolean();
        this.icon = new ObservableField<>();
        this.flowResult = new MutableLiveData<>();
    }

    @Override
    public String logTag() {
        return this.tag;
    }
}
