/*
 * Holds an ultrasonic detection setup in one SoundDetect object. start fills the pickers with
 * standards, components and quality levels from its constants. Each select or changed callback
 * writes one field of that object, and the view then shows or hides inputs for the chosen
 * component type. Several methods cast the current component or read its fields, so they rely on
 * selectComponent having been called first.
 */
package com.solsanex.ndt.presenter;

import android.os.Bundle;

import com.solsanex.lib.util.NumberUtil;
import com.solsanex.ndt.adapter.ImagePreviewActivity;
import com.solsanex.ndt.contract.SuperSoundContract;
import com.solsanex.ndt.model.detect.IShowable;
import com.solsanex.ndt.model.detect.RayString;
import com.solsanex.ndt.model.detect.ray.QualityLevel;
import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.SoundDetect;
import com.solsanex.ndt.model.detect.sound.components.RingWeld;
import com.solsanex.ndt.util.Validator;

public class SuperSoundPresenter extends NdtBasePresenter<SuperSoundContract.View>
        implements SuperSoundContract.Presenter {
    /**
     * The single model for this screen. Every callback reads or replaces a field on it, and the
     * fields stay null until the user makes a choice.
     */
    private SoundDetect mSoundDetect = new SoundDetect();

    public SuperSoundPresenter(SuperSoundContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        // The lists come straight from the model's constants, so the pickers always offer the same
        // fixed choices.
        getView().showStandards(mSoundDetect.mConstants.getStandards());
        getView().showComponents(mSoundDetect.mConstants.getComponents());
        getView().showQualityLevel(mSoundDetect.mConstants.getQualityLevels());
    }

    @Override
    public void selectStandard(IShowable showable) {
        mSoundDetect.mStandard = (RayString) showable;
    }

    @Override
    public void selectComponent(IShowable showable) {
        // The thickness typed for the previous component is copied to the new one, so switching
        // component keeps the user's input.
        Component old = mSoundDetect.mComponent;

        mSoundDetect.mComponent = (Component) showable;
        if (old != null) {
            mSoundDetect.mComponent.setThickness(old.getThickness());
        }

        // Only components that implement LevelComponent show the level picker. selectLevel casts
        // on this basis, so it must only run while the picker is visible.
        if (mSoundDetect.mComponent instanceof Component.LevelComponent) {
            getView().showLevels(mSoundDetect.mConstants.getLevels());
        } else {
            getView().hideLevels();
        }
        // The diameter field is shown only for RingWeld. diameterChanged casts the component to
        // RingWeld and throws ClassCastException for any other component type.
        if (mSoundDetect.mComponent instanceof RingWeld) {
            getView().showDiameter();
        } else {
            getView().hideDiameter();
        }

        getView().showTable(mSoundDetect.mComponent.getChildren());
        getView().showImage(mSoundDetect.mComponent.getImage());
    }

    @Override
    public void selectLevel(IShowable show) {
        // The level is stored on the component by name, so it is lost when another component is
        // selected.
        Component.LevelComponent component = (Component.LevelComponent) mSoundDetect.mComponent;
        component.setLevel(show.getName());
    }

    @Override
    public void componentChanged(String string) {
        // Empty input, or a lone "-" or ".", counts as 0; other text that is not a number makes
        // parseFloat throw NumberFormatException.
        mSoundDetect.mComponent.setThickness(
                NumberUtil.parseFloat(string));
    }

    @Override
    public void diameterChanged(String string) {
        // The text is parsed the same way as in componentChanged.
        RingWeld ringWeld = (RingWeld) mSoundDetect.mComponent;
        ringWeld.setDiameter(NumberUtil.parseFloat(string));
    }

    @Override
    public void selectQualityLevel(IShowable showable) {
        mSoundDetect.mQualityLevel = (QualityLevel) showable;
    }

    @Override
    public void viewQualityLevel() {
        // The preview needs a quality level; without one, the user is asked to choose first and no
        // screen opens.
        if (Validator.isNotNull(mSoundDetect.mQualityLevel, getView(), "请先选择质量等级")) {
            Bundle bundle = new Bundle();
            bundle.putString("title", mSoundDetect.mQualityLevel.getName());
            bundle.putInt("drawable", mSoundDetect.mQualityLevel.getImage());
            getView().toActivity(ImagePreviewActivity.class, bundle, null);
        }
    }

    @Override
    public void viewImage() {
        // This method has no null check, so the view must call it only after a component has been
        // selected.
        Bundle bundle = new Bundle();
        bundle.putString("title", mSoundDetect.mComponent.getName());
        bundle.putInt("drawable", mSoundDetect.mComponent.getImage());
        getView().toActivity(ImagePreviewActivity.class, bundle, null);
    }
}
