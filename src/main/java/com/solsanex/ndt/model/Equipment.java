/*
 * Equipment listing model used in two ways. Server data fills equId, img, status, shareUrl and the
 * other fields, while the constructor copies a form's values from a ComponentContract.View for
 * submission. validate turns a filled form into a request builder for the add-equipment endpoint,
 * or returns null when a field is missing. Image paths are resolved against the file server and
 * the share link against the main server.
 */
package com.solsanex.ndt.model;

import android.text.TextUtils;

import com.solsanex.ndt.Constants;
import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.contract.ComponentContract;
import com.solsanex.ndt.util.Image2Param;
import com.solsanex.ndt.util.Validator;
import com.solsanex.net.request.RequestParams;
import com.solsanex.net.util.UrlFormatter;
import com.solsanex.net.view.IErrorView;

import java.util.ArrayList;
import java.util.List;

public class Equipment implements Validate {
    private String equId;
    private String company;
    private String equipmentName;
    private String img;
    private String price;
    private String email;
    private String status;
    private String mobile;
    private String remark;
    private String linkName;
    private String buyUrl;
    private String created;
    private String shareUrl;
    private int isShow;
    private String equUrl;

    /**
     * Set only by the constructor from the form; server data carries its images in img instead.
     */
    private List<String> files;
    private String validTime;

    /**
     * Copies form values only, so fields such as equId, img and status stay null, and getImages on
     * such an instance returns null.
     */
    public Equipment(ComponentContract.View view) {
        company = view.getVendor();
        equipmentName = view.getName();
        price = view.getPrice();
        email = view.getEmail();
        mobile = view.getContactTel();
        remark = view.getDescription();
        linkName = view.getContact();
        buyUrl = view.getSite();
        validTime = view.getAvailableTime();
        files = view.getImages();
    }

    public String getEquUrl() {
        return equUrl;
    }

    public String getEquId() {
        return equId;
    }

    public String getCompany() {
        return company;
    }

    public String getEquipmentName() {
        return equipmentName;
    }

    public String getImg() {
        return UrlFormatter.getUrl(Constants.getFileServer(), img);
    }

    public String getPrice() {
        return price;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRemark() {
        return remark;
    }

    public String getLinkName() {
        return linkName;
    }

    public String getBuyUrl() {
        return buyUrl;
    }

    public String getCreated() {
        return created;
    }

    public String getStatus() {
        return status;
    }

    public boolean isCollected() {
        // An isShow of 1 is read as collected; any other value means not collected.
        return isShow == 1;
    }

    public String getShareUrl() {
        return UrlFormatter.getUrl(Constants.getServer(), shareUrl);
    }

    public boolean haveImage() {
        return !TextUtils.isEmpty(img);
    }

    public List<String> getImages() {
        if (!haveImage()) {
            return null;
        }

        // img holds comma-separated paths, e.g. "a.png,b.png" gives two URLs, whereas getImg
        // resolves the whole string as a single path.
        String[] images = img.split(",");
        List<String> files = new ArrayList<>();
        for (String image : images) {
            files.add(UrlFormatter.getUrl(Constants.getFileServer(), image));
        }
        return files;
    }

    @Override
    public RequestParams.Builder validate(IErrorView errorView) {
        // The && chain stops at the first empty field, so only that field's message reaches
        // errorView and the later checks are skipped; this order decides which error appears
        // first.
        if (Validator.isNotNull(company, errorView, "设备供应商不能为空") &&
                Validator.isNotNull(equipmentName, errorView, "设备名称不能为空") &&
                Validator.isNotNull(price, errorView, "设备价格不能为空") &&
                Validator.isNotNull(email, errorView, "电子邮件不能为空") &&
                Validator.isNotNull(mobile, errorView, "联系电话不能为空") &&
                Validator.isNotNull(remark, errorView, "产品描述不能为空") &&
                Validator.isNotNull(linkName, errorView, "联系人不能为空") &&
                Validator.isNotNull(buyUrl, errorView, "购买地址不能为空") &&
                Validator.isNotNull(validTime, errorView, "有效时间不能为空") &&
                Validator.isNotNull(files, errorView, "至少上传一张图片")) {
            // The request is tagged with the error view's hash code, and Image2Param flattens the
            // image list into a single img parameter.
            return new NdtBuilder("/equipment/addEquipment.htm")
                    .tag(errorView.hashCode())
                    .param("company", company)
                    .param("equipmentName", equipmentName)
                    .param("img", Image2Param.toStringParam(files))
                    .param("price", price)
                    .param("email", email)
                    .param("mobile", mobile)
                    .param("remark", remark)
                    .param("linkName", linkName)
                    .param("validTime", validTime)
                    .param("buyUrl", buyUrl);
        }
        // A null return tells the caller that validation failed and no request should be sent.
        return null;
    }
}
