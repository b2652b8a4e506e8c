/*
 * Collects the non-demo licensed features, turns each usable one into an AvailableFeature, and
 * publishes the result as an AVAILABLE_FEATURES message on the channel given at construction. A
 * feature is kept only if three checks pass: its expiration date parses in dd-MMM-yyyy form, its
 * feature name maps to a product base code, and it has a non-empty entitlement id. Any other
 * feature is dropped silently, so the published array can be empty.
 */
package com.mathworks.addons.action;

import com.mathworks.addons.CommunicationMessage;
import com.mathworks.addons.CommunicationMessageType;
import com.mathworks.addons_common.util.AddonDateUtils;
import com.mathworks.messageservice.MessageServiceFactory;
import com.mathworks.product.util.ProductIdentifier;
import com.mathworks.services.lmgr.FeatureInfo;
import com.mathworks.services.lmgr.NonDemoFeatureInfoList;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public final class GetAvailableFeaturesAction implements Action
{
    private final String channelName;

    GetAvailableFeaturesAction(String channelName)
    {
        this.channelName = channelName;
    }

    @Override
    public void perform()
    {
        ArrayList<AvailableFeature> availableFeatures = getListOfAvailableFeatures(new NonDemoFeatureInfoList().getData());
        // toArray yields an Object[], so the message content is an array of plain objects.
        publish(availableFeatures.toArray());
    }

    private ArrayList<AvailableFeature> getListOfAvailableFeatures(Collection<FeatureInfo> infoList)
    {
        ArrayList<AvailableFeature> availableFeatures = new ArrayList<>();
        for (FeatureInfo info : infoList)
        {
            try
            {
                // The date is parsed first, so a feature with a bad date is skipped before its
                // product lookup runs.
                Date expirationDate = getExpirationDate(info);
                String baseCode = getFeatureBaseCode(info.getFeatureName());
                if(shouldIncludeFeature(info, baseCode))
                {
                    availableFeatures.add(new AvailableFeature(baseCode, expirationDate, info.getEntitlementId()));
                }
            }
            catch (ParseException | IllegalStateException e)
            {
                // features without a parsable date or known base code are skipped
            }
        }

        return availableFeatures;
    }

    private boolean shouldIncludeFeature(FeatureInfo info, String baseCode)
    {
        return baseCode != null && info.getEntitlementId() != null && !info.getEntitlementId().isEmpty();
    }

    private String getFeatureBaseCode(String featureName)
    {
        ProductIdentifier productIdentifier = ProductIdentifier.get(featureName);
        if(productIdentifier != null)
        {
            return productIdentifier.getBaseCode();
        }
        // Throwing here lets the caller's catch skip a feature name that has no product mapping.
        throw new IllegalStateException("BaseCode is not available");
    }

    private Date getExpirationDate(FeatureInfo info) throws ParseException
    {
        String expirationDate = info.getExpirationDate();
        String expirationDateFormat = "dd-MMM-yyyy";
        // A US locale is used so that month abbreviations such as Jan parse whatever the default
        // locale is.
        return AddonDateUtils.convertStringToDateUsingUSLocale(expirationDate, expirationDateFormat);
    }

    <T> void publish(T content)
    {
        // The content type is fixed by each call; the message goes to the channel set in the
        // constructor.
        CommunicationMessage<T> communicationMessage = new CommunicationMessage<>(
                CommunicationMessageType.AVAILABLE_FEATURES, content);
        MessageServiceFactory.getMessageService().publish(channelName, communicationMessage);
    }
}
