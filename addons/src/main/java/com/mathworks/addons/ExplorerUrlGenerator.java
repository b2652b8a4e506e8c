/*
 * Builds the URL that opens the Add-On Explorer. It starts from the gallery base URL held in a
 * preference plus "/loading", then appends environment, connector, licensing and usage-data query
 * parameters, and adds the navigation JSON last. On the desktop the finished gallery URL is itself
 * passed as a parameter to a local launcher page, and that launcher URL is returned. In MATLAB
 * Online the gallery URL is returned directly. Building the connector URLs also initializes the
 * login and support-software services as a side effect.
 */
package com.mathworks.addons;

import com.mathworks.addons.util.WindowUtil;
import com.mathworks.addons_common.util.MatlabPlatformUtil;
import com.mathworks.addons_common.util.settings.GalleryUrlPref;
import com.mathworks.ddux.ddux;
import com.mathworks.html.Url;
import com.mathworks.html.UrlBuilder;
import com.mathworks.instutil.MachineInfo;
import com.mathworks.instutil.PlatformImpl;
import com.mathworks.jmi.Matlab;
import com.mathworks.matlab_login.MatlabLogin;
import com.mathworks.matlabserver.connector.api.Connector;
import com.mathworks.services.lmgr.JNIException;
import com.mathworks.services.lmgr.NativeLmgr;
import com.mathworks.supportsoftwareclient.SupportSoftwareClient;
import com.mathworks.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.nio.file.Paths;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.jetbrains.annotations.NotNull;

final class ExplorerUrlGenerator {

    private static final String EXPLORER_LAUNCHER_URL = "toolbox/matlab/addons/AddOnExplorerLauncher.html";
    private static final String GALLERY_MATLAB_COMMUNICATOR_URL = "toolbox/matlab/addons/GalleryMatlabCommunicator.html";
    private static final String URL_SEPARATOR = "/";
    private static final String LICENSE_MODE_WEB = "WebLicense";
    private static final String LICENSE_MODE_FLEX = "FlexLicense";
    private static final String LOADING = "loading";
    private static final String BIN = "bin";

    /**
     * Channel id placed on the local MATLAB communicator page URL, so the gallery and this MATLAB
     * session talk on the same channel.
     */
    private final String uniqueId;

    ExplorerUrlGenerator(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    /**
     * If a MalformedURLException occurs, it is logged and whatever was assigned before the failure
     * is kept. For example, if only the navigateTo step fails, MATLAB Online still gets the URL
     * with all parameters except navigateTo, while the desktop gets null because windowOpenURL was
     * never set.
     */
    Url getUrlFor(NavigationData navigationData) {

        Url explorerUrl = null;
        Url windowOpenURL = null;

        try {
            Url initialUrl = UrlBuilder.fromString(getBaseGalleryUrl() + URL_SEPARATOR + LOADING).toUrl();
            explorerUrl = addParameters(initialUrl);
            explorerUrl = addNavigateToQueryParameter(explorerUrl, navigationData);
            // The complete gallery URL, with navigateTo already added, becomes a single
            // EXPLORER_URL parameter of the launcher page, so it must be fully built before this
            // step.
            windowOpenURL = getExplorerLauncherUrl(explorerUrl);
        } catch (MalformedURLException e) {
            Log.logException(e);
        }

        // The launcher page is a local file, so in MATLAB Online the remote gallery URL is used
        // as-is.
        if (MatlabPlatformUtil.isMatlabOnline()) {
            return explorerUrl;
        }

        return windowOpenURL;

    }

    /**
     * The parameters are added in a fixed order onto one builder. The entitlement, license-mode
     * and usage-data helpers catch their own failures and just leave out their parameter, so only
     * connector URL building can throw from here.
     */
    private Url addParameters(Url explorerUrl) throws MalformedURLException {
        UrlBuilder explorerUrlBuilder = explorerUrl.toUrlBuilder();
        explorerUrlBuilder.addParameter(QueryStringFieldName.PLATFORM.toString(), UserEnvironmentInfoUtils.getPlatformInfo());
        explorerUrlBuilder.addParameter(QueryStringFieldName.LANGUAGE.toString(), UserEnvironmentInfoUtils.getLocale());
        explorerUrlBuilder.addParameter(QueryStringFieldName.RELEASE.toString(), UserEnvironmentInfoUtils.getMatlabRelease());
        explorerUrlBuilder.addParameter(QueryStringFieldName.DOCUMENTATION_LANGUAGE.toString(), UserEnvironmentInfoUtils.getDocumentationLanguage());
        explorerUrlBuilder.addParameter(QueryStringFieldName.VIEWER.toString(), AddOnWindowQueryParameterViewer.getValueForCurrentPlatform());
        explorerUrlBuilder.addParameter(QueryStringFieldName.CONNECTOR_URLS.toString(), getConnectorUrls());
        addEntitlementId(explorerUrlBuilder);
        addLicenseMode(explorerUrlBuilder);
        addDduxKeys(explorerUrlBuilder);
        
        return explorerUrlBuilder.toUrl();
    } 

    /**
     * Collects three connector URLs into one brace-delimited key/value string that travels as a
     * single parameter. Because a HashMap is used, the key order in that string is not fixed.
     */
    private String getConnectorUrls() throws MalformedURLException {
        Map<String, String> connectorUrls = new HashMap<>();
        connectorUrls.put(QueryStringFieldName.CONNECTION_URL_MATLAB.toString(), getConnectorUrlForMatlab());
        connectorUrls.put(QueryStringFieldName.CONNECTION_URL_LOGIN.toString(), getConnectorUrlForLoginAndInitializeLoginServices());
        connectorUrls.put(QueryStringFieldName.CONNECTION_URL_SSI.toString(), getConnectorUrlForSSIAndInitializeLoginServices());
        return convertMapToQueryStringParameters(connectorUrls);
    }

    /**
     * Points at the local GalleryMatlabCommunicator page, with the channel id added as a
     * parameter.
     */
    private String getConnectorUrlForMatlab() throws MalformedURLException {
        final UrlBuilder urlBuilder = WindowUtil.getLocalUrlAppendedWith(GALLERY_MATLAB_COMMUNICATOR_URL);
        urlBuilder.addParameter(QueryStringFieldName.CHANNEL_ID.toString(), this.uniqueId);
        return urlBuilder.toUrl().toString();
    }

    private Url getExplorerLauncherUrl(@NotNull final Url explorerURl) throws MalformedURLException {
        UrlBuilder urlBuilder = WindowUtil.getLocalUrlAppendedWith(EXPLORER_LAUNCHER_URL);
        urlBuilder.addParameter(QueryStringFieldName.EXPLORER_URL.toString(), explorerURl.toString());
        return urlBuilder.toUrl();
    }

    /**
     * Login services are initialized before their iframe URL is requested. The local URL is then
     * passed through Connector.getHttpsUrl.
     */
    private String getConnectorUrlForLoginAndInitializeLoginServices() throws MalformedURLException {
        MatlabLogin.initializeLoginServices();
        return Connector.getHttpsUrl(WindowUtil.getLocalUrlAppendedWith(MatlabLogin.getLoginURLToBeLoadedInIFrame()).toUrl().toString());
    }

    /**
     * Follows the same sequence as the login URL, but for the support software client: it
     * initializes the client, asks for its iframe URL, makes that URL local, then converts it with
     * Connector.getHttpsUrl.
     */
    private String getConnectorUrlForSSIAndInitializeLoginServices() throws MalformedURLException {
        SupportSoftwareClient.initializeSSCServices();
        return Connector.getHttpsUrl(WindowUtil.getLocalUrlAppendedWith(SupportSoftwareClient.getSSCURLToBeLoadedInIFrame()).toUrl().toString());
    }

    /**
     * Looks up the license manager library under matlabroot/bin/<arch>, using MachineInfo's arch
     * and a canonical path. On JNIException or IOException the error is logged and no entitlement
     * parameter is added.
     */
    private static void addEntitlementId(UrlBuilder explorerUrlBuilder) {
        try {
            final File binDir = FileUtils.getFile(Matlab.matlabRoot(), BIN, MachineInfo.getArch());

            final NativeLmgr lmgr = new NativeLmgr(binDir.getCanonicalPath());
            final String entitlementId = lmgr.getEntitlementId();
            explorerUrlBuilder.addParameter(QueryStringFieldName.ENTITLEMENT_ID.toString(), entitlementId);
        } catch (JNIException | IOException e) {
            Log.logException(e);
        }
    }

    /**
     * Builds the library path from PlatformImpl's arch string and sends "WebLicense" when web
     * licensing is enabled, otherwise "FlexLicense". A JNIException is logged and the license-mode
     * parameter is left out.
     */
    private static void addLicenseMode(UrlBuilder explorerUrlBuilder) {
        try{
            String value;
            final NativeLmgr lmgr = new NativeLmgr(Paths.get(Matlab.matlabRoot(),BIN,getArchType()).toString());
            if(lmgr.isWebLicenseEnabled()) {
                value = LICENSE_MODE_WEB;
            } else {
                value = LICENSE_MODE_FLEX;
            }
            explorerUrlBuilder.addParameter(QueryStringFieldName.LICENSE_MODE.toString(), value);
        } catch (JNIException e) {
            Log.logException(e);
        }
    }

    /**
     * Each ddux call returns one key/value entry. The LinkedHashMap keeps them in the order
     * installation id, machine hash, session key, and an entry with an already-used key replaces
     * the earlier value.
     */
    private void addDduxKeys(UrlBuilder explorerUrlBuilder) {
        final Map<String, String> queryParameters = new LinkedHashMap<>();
        final List<AbstractMap.SimpleEntry<String, String>> simpleEntries = Arrays.asList(ddux.getInstallationId(),
                ddux.getMachineHash(),
                ddux.getSessionKey());

        for (AbstractMap.SimpleEntry<String, String> entry : simpleEntries) {
            queryParameters.put(entry.getKey(), entry.getValue());
        }
        explorerUrlBuilder.addParameter(QueryStringFieldName.DDUX.toString(), convertMapToQueryStringParameters(queryParameters));
    }

    private static String getArchType() {
        return new PlatformImpl().getArchString();
    }

    private static String getBaseGalleryUrl() {
        return GalleryUrlPref.get();
    }

    private static Url addNavigateToQueryParameter(Url explorerUrl, NavigationData navigationData) throws MalformedURLException {

        UrlBuilder explorerUrlBuilder = explorerUrl.toUrlBuilder();
        explorerUrlBuilder.addParameter(QueryStringFieldName.NAVIGATE_TO.toString(), navigationData.getJsonAsString());
        return explorerUrlBuilder.toUrl();
    }

    /**
     * Serializes entries as "key":"value" pairs inside braces, adding a comma only once something
     * follows the opening brace. For example, {a=1, b=2} gives {"a":"1","b":"2"}, and an empty map
     * gives {}.
     */
    private String convertMapToQueryStringParameters(@NotNull final Map<String, String> map) {
        StringBuffer sb = new StringBuffer("{");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append("\"").append(entry.getKey()).append("\"").append(":").append("\"").append(entry.getValue()).append("\"");
        }
        sb.append("}");
        return sb.toString();
    }
}
