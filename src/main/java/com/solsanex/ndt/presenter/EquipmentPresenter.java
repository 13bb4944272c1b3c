/*
 * Loads an equipment detail page by id, toggles whether it is collected, and supplies share data
 * from the loaded record. start fetches the record, keeps it, and shows the name, the collect icon
 * and the page URL. collect posts to the cancel or the collect endpoint depending on the current
 * flag, and flips the flag only on success. The share getters return null until start has
 * succeeded.
 */
package com.solsanex.ndt.presenter;

import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.R;
import com.solsanex.ndt.contract.EquipmentContract;
import com.solsanex.ndt.model.Equipment;
import com.solsanex.ndt.model.Response;
import com.solsanex.ndt.util.Validator;
import com.solsanex.net.request.callback.SimpleCallback;

public class EquipmentPresenter extends NdtBasePresenter<EquipmentContract.View> implements EquipmentContract.Presenter {

    /**
     * Tracks the collected state: it is false before loading, set from the loaded record, then
     * flipped after each successful toggle.
     */
    private boolean collected;

    private String equId;

    private Equipment mEquipment;

    public EquipmentPresenter(EquipmentContract.View view,String equId) {
        super(view);
        this.equId=equId;
    }

    @Override
    public void start() {
        NdtBuilder builder=new NdtBuilder("/equipment/equipmentInfo.htm");
        request(builder.param("equId",equId).tag(getView().hashCode()).get(),new SimpleCallback<Equipment>(getView()){

            @Override
            public void onSuccess(Equipment data) {
                mEquipment=data;
                getView().showLabel(data.getEquipmentName());
                collected=data.isCollected();
                getView().updateCollectIcon(collected?R.drawable.ic_collected_star_white:R.drawable.ic_collect_star_white);
                getView().showPage(data.getEquUrl());
            }
        });
    }

    @Override
    public void collect() {
        if (Validator.isNotNull(equId,getView(),"状态错误")) {
            // The endpoint follows the current flag: true goes to the cancel endpoint, false to
            // the collect endpoint.
            NdtBuilder ndtBuilder = new NdtBuilder(collected ? "/collect/cancelCollect.htm" : "/collect/collectInfo.htm");
            request(ndtBuilder.param("types", "2")
                    .param("id", equId).post(), new SimpleCallback<Response>(getView()) {

                @Override
                public void onSuccess(Response data) {
                    // Flipped only on success, so a failed request leaves both the flag and the
                    // icon unchanged.
                    collected = !collected;
                    getView().updateCollectIcon(collected ? R.drawable.ic_collected_star_white : R.drawable.ic_collect_star_white);
                }
            });
        }
    }

    @Override
    public String getShareUrl() {
        return mEquipment!=null?mEquipment.getShareUrl():null;
    }

    @Override
    public String getShareTitle() {
        return mEquipment!=null?mEquipment.getEquipmentName():null;
    }

    @Override
    public String getShareMessage() {
        // No share message is supplied.
        return null;
    }

}
