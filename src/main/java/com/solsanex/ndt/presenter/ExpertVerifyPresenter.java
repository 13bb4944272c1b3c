/*
 * Drives the expert verification form. start fills the form from the server's existing application
 * and disables or relabels it based on its status. upload sends a chosen avatar image and keeps
 * its server id in avatarId. submit validates the fields and posts them with avatarId first in the
 * image list. avatar holds the path being or last uploaded, and mUploaded maps paths to server ids
 * so picking an uploaded file again skips the network.
 */
package com.solsanex.ndt.presenter;

import com.solsanex.ndt.DataManager;
import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.contract.ExpertContract;
import com.solsanex.ndt.model.Expert;
import com.solsanex.ndt.model.User;
import com.solsanex.ndt.util.Image2Param;
import com.solsanex.ndt.util.SubmitCallback;
import com.solsanex.ndt.util.Validator;
import com.solsanex.net.error.BaseError;
import com.solsanex.net.request.DataRepository;
import com.solsanex.net.request.callback.DataCallback;
import com.solsanex.net.request.callback.SimpleCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ExpertVerifyPresenter extends NdtBasePresenter<ExpertContract.VerifyView> implements ExpertContract.VerifyPresenter {
    /**
     * Request tag used to cancel an earlier in-flight avatar upload before starting a new one.
     */
    private final String IMAGE_TAG = "com.solsanex.ndt.presenter.ExpertVerifyPresenter.upload_image";
    /**
     * Local file path to server image id, filled only by successful uploads.
     */
    private Map<String, String> mUploaded;
    /**
     * Set before the upload finishes, so while a path is uploading, done or failed, a repeat call
     * with that path is ignored until retry clears it.
     */
    private String avatar;
    private String avatarId;

    public ExpertVerifyPresenter(ExpertContract.VerifyView view) {
        super(view);
        mUploaded = new HashMap<>();
    }

    @Override
    public void start() {
        // The nickname comes from the locally stored user, not from the server response.
        User user = DataManager.getDataManager().getUser();
        getView().showNickname(user.getNickname());
        simpleGet("/experts/enterExperts.htm", new SimpleCallback<Expert>(getView()) {
            @Override
            public void onSuccess(Expert result) {
                getView().showName(result.getExpertsName());
                getView().showIntro(result.getIntro());
                getView().showCertificate(result.getCertificate());
                getView().showPosition(result.getPositional());
                List<String> images = result.getImages();
                if (images != null) {
                    // The first image is the avatar. Removing it from both lists leaves only the
                    // certificate photos, and images and imageIds stay aligned index by index.
                    getView().showAvatar(images.remove(0)); //NOTE: 第一张图作为头像
                    List<String> imageIds = result.getImageIds();
                    avatarId = imageIds.remove(0);
                    getView().showImage(images, imageIds);
                }
                if (result.isVerified()) {
                    // Verified applications are locked, failed ones get a re-verify button label,
                    // and any other status leaves the form as is.
                    getView().disableAll();
                } else if (result.isFailed()) {
                    getView().showButton("重新认证");
                }
            }
        });
    }

    @Override
    public void submit() {
        String name = getView().getName();
        String position = getView().getPosition();
        String certificate = getView().getCertificate();
        String intro = getView().getIntro();
        List<String> images = getView().getImages();
        // Checks run in order and stop at the first failure, whose message Validator shows; the
        // avatar check comes last.
        if (!Validator.isNotNull(name, getView(), "请填写姓名")
                || !Validator.isNotNull(position, getView(), "请填写职称")
                || !Validator.isNotNull(certificate, getView(), "请填写证件")
                || !Validator.isNotNull(intro, getView(), "请填写个人简介")
                || !Validator.isNotNull(images, getView(), "请上传个人证件照")
                || !Validator.isNotNull(avatarId, getView(), "请上传个人头像")) {
            return;
        } else {
            // The avatar id is put first in the list from the view, matching how start splits off
            // the first image, e.g. [a, b] with avatar x becomes [x, a, b].
            images.add(0, avatarId);
        }
        System.out.println("avatar => " + avatarId);
        String imageParam = Image2Param.toStringParam(images);
        System.out.println("imgs =>" + imageParam);
        request(new NdtBuilder("/experts/addExperts.htm")
                        .param("img", imageParam)
                        .param("expertsName", name)
                        .param("certificate", certificate)
                        .param("positional", position)
                        .param("intro", intro).post(),
                new SubmitCallback(getView(), getView(), getView(), "提交成功"));
    }

    @Override
    public void retry() {
        // clear the current path so that upload() does not treat it as already in progress
        String path = avatar;
        // Clearing avatar first stops the equality check in upload from discarding the retry of
        // the same path.
        avatar = null;
        upload(path);
    }

    @Override
    public void upload(String avatarPath) {
        // A path equal to avatar is already uploading or uploaded, so nothing is sent again.
        if (avatarPath == null || avatarPath.equals(avatar)) { //NOTE: 已经在上传或者上传成功了
            return;
        }
        // Cache hit: the stored id is reused and success is shown without a request.
        if (mUploaded.get(avatarPath) != null) {
            avatarId = mUploaded.get(avatarPath);
            avatar = avatarPath;
            getView().showProgress("头像上传成功");
            return;
        }
        avatar = avatarPath;
        // Cancelling by tag keeps only the newest selection's upload in flight.
        DataRepository.cancel(IMAGE_TAG);
        request(new NdtBuilder("/imgs/upldImg.htm").file("img", avatarPath)
                .param("cate", "expert_img").tag(IMAGE_TAG).post(),
                new DataCallback<Image>() {

                    @Override
                    public void onSuccess(Image result) {
                        avatarId = result.imgId;
                        mUploaded.put(avatarPath, avatarId);
                        getView().showProgress("头像上传成功");
                    }

                    @Override
                    public void onProgress(long current, long total, String tag) {
                        // Example: 512 of 2048 bytes shows "25.00%".
                        getView().showProgress(String.format(Locale.getDefault(), "已上传%.2f%%", current * 100.0f / total));
                    }

                    @Override
                    public void onError(BaseError error) {
                        // avatar keeps the failed path, so only retry, not the same upload call,
                        // can send it again.
                        getView().showProgress("上传失败，点击重试");
                    }
                });

    }

    /**
     * Response shape of the image upload; only imgId is read.
     */
    private class Image { //NOTE: 接口返回封装 填坑
        private String imgId;
    }
}
