package gov.va.viers.d2d.services.ss.stubs;

import gov.va.viers.d2d.services.ss.ejb.util.PropertiesUtil;
import gov.va.viers.d2d.wrapperservices.FormType;
import gov.va.viers.d2d.wrapperservices.GetFormRequestType;
import gov.va.viers.d2d.wrapperservices.GetFormResponseType;
import gov.va.viers.d2d.wrapperservices.GetManifestRequestType;
import gov.va.viers.d2d.wrapperservices.GetManifestResponseType;
import gov.va.viers.d2d.wrapperservices.ManifestType;
import gov.va.viers.d2d.wrapperservices.StatusType;
import gov.va.viers.d2d.wrapperservices.VdcWrapperServicePortType;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.jws.WebService;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.ws.Endpoint;

/**
 * Stand-in for the VDC wrapper service, the store of the forms and manifests that EFSS
 * receives. It holds the submissions read from the XML files of a folder (the system property
 * vdc.folder, stubs/vdc by default), each one form with its manifest for one originationId,
 * submissionId and transmissionId, and answers getForm and getManifest from them: status
 * Failure with a code and text for a submission it does not hold.
 */
@WebService(serviceName = "VdcWrapperService", portName = "VdcWrapperServicePort",
		targetNamespace = VdcWrapperServiceStub.NAMESPACE, wsdlLocation = "wsdl/VdcWrapperService.wsdl",
		endpointInterface = "gov.va.viers.d2d.wrapperservices.VdcWrapperServicePortType")
public class VdcWrapperServiceStub implements VdcWrapperServicePortType {

	static final String NAMESPACE = "http://wrapperservices.d2d.viers.va.gov/";

	/** One file of the folder: a submission's ids, its form and its manifest. */
	@XmlRootElement(name = "submission", namespace = NAMESPACE)
	@XmlAccessorType(XmlAccessType.FIELD)
	static class Submission {
		@XmlAttribute
		String originationId, submissionId, transmissionId;
		@XmlElement(namespace = NAMESPACE)
		FormType form;
		@XmlElement(namespace = NAMESPACE)
		ManifestType manifest;
	}

	private final Map<String, Submission> submissions = new HashMap<String, Submission>();

	VdcWrapperServiceStub(File folder) throws Exception {
		Unmarshaller unmarshaller = JAXBContext.newInstance(Submission.class).createUnmarshaller();
		for (File file : folder.listFiles((dir, name) -> name.endsWith(".xml"))) {
			Submission submission = (Submission) unmarshaller.unmarshal(file);
			submissions.put(key(submission.originationId, submission.submissionId, submission.transmissionId), submission);
		}
	}

	private static String key(String originationId, String submissionId, String transmissionId) {
		return originationId + "/" + submissionId + "/" + transmissionId;
	}

	private Submission find(GetFormRequestType request, StatusType answer) {
		String key = key(request.getOriginationId(), request.getSubmissionId(), request.getTransmissionId());
		Submission submission = submissions.get(key);
		if (submission == null) {
			answer.setStatus("Failure");
			answer.setCode("404");
			answer.setText("VDC holds no submission " + key);
		} else {
			answer.setStatus("Success");
		}
		return submission;
	}

	@Override
	public GetFormResponseType getForm(GetFormRequestType request) {
		GetFormResponseType answer = new GetFormResponseType();
		Submission submission = find(request, answer);
		if (submission != null) {
			answer.setForm(submission.form);
		}
		return answer;
	}

	@Override
	public GetManifestResponseType getManifest(GetManifestRequestType request) {
		GetManifestResponseType answer = new GetManifestResponseType();
		Submission submission = find(request, answer);
		if (submission != null) {
			answer.setManifest(submission.manifest);
		}
		return answer;
	}

	public static void publish() throws Exception {
		PropertiesUtil.instance();
		String address = PropertiesUtil.configProps.getProperty("VDC_WEBSERVICE_ENDPOINT").replace("?wsdl", "");
		Endpoint.publish(address, new VdcWrapperServiceStub(new File(System.getProperty("vdc.folder", "stubs/vdc"))));
	}
}
