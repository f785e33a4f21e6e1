/*
 * Builds the XML body for a form submission from data fetched through VDCWebServiceSupport.
 * createXmlSubmitFormRequest fetches the form and manifest for the request's origination,
 * submission and transmission IDs, then compares the form's type with three configured values to
 * pick one of four builders: 526EZ v1, 526EZ v2, 21-22 or 21-0966. Each builder copies request
 * IDs, form header fields, sender details with "EFSS" fallbacks, and manifest items with their
 * name-value pairs into that form's JAXB schema types. The result is wrapped, marshalled to
 * formatted XML and returned with the form type in a SubmitMsgFormType. validateSubmission and
 * getManifest are separate entry points and are not called by createXmlSubmitFormRequest.
 */
package gov.va.viers.d2d.services.ss.ejb.support;

import gov.va.viers._526ez.common.v1.ClaimInfo;
import gov.va.viers._526ez.common.v1.ManifestItemType;
import gov.va.viers._526ez.common.v1.NameValueType;
import gov.va.viers._526ez.common.v1.PersonName;
import gov.va.viers._526ez.common.v1.RequestBaseType;
import gov.va.viers._526ez.common.v1.SenderIdentifier;
import gov.va.viers._526ez.schema.v1.SubmitFormRequest;
import gov.va.viers.d2d.services.ss.ejb.request.Submission210966FormRequestWrapper;
import gov.va.viers.d2d.services.ss.ejb.request.Submission2122FormRequestWrapper;
import gov.va.viers.d2d.services.ss.ejb.request.Submission526EZFormRequestWrapper;
import gov.va.viers.d2d.services.ss.ejb.request.Submission526EZV2FormRequestWrapper;
import gov.va.viers.d2d.services.ss.ejb.request.SubmissionServiceRequest;
import gov.va.viers.d2d.services.ss.ejb.request.SubmitMsgFormType;
import gov.va.viers.d2d.services.ss.ejb.util.PropertiesUtil;
import gov.va.viers.d2d.wrapperservices.EFSSClaimInfo;
import gov.va.viers.d2d.wrapperservices.EFSSForm;
import gov.va.viers.d2d.wrapperservices.EFSSManifestItem;
import gov.va.viers.d2d.wrapperservices.FormType;
import gov.va.viers.d2d.wrapperservices.ManifestType;

import java.io.StringWriter;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Its only per-instance state is the web-service helper below, which every fetch in this class
 * goes through.
 */
public class VDCWrapperSupport {

	private static final Logger _log = LoggerFactory.getLogger(VDCWrapperSupport.class);
	/**
	 * Created with each instance and reused for every form and manifest fetch this instance makes.
	 */
	private VDCWebServiceSupport vdcWebServiceSupport = new VDCWebServiceSupport();
		
	/**
	 * Returns a SubmitMsgFormType holding the form type string and the marshalled XML. Throws a
	 * RuntimeException when the fetched form is absent or its type matches none of the configured
	 * types; builder and JAXB failures propagate. Each failure is logged here before it is
	 * rethrown. The request must be non-null, because its IDs are read before any check.
	 */
	public SubmitMsgFormType createXmlSubmitFormRequest(SubmissionServiceRequest submissionServiceRequest) throws Exception {
		
		_log.info("Start VDCWrapperSupport  createXmlSubmitFormRequest ");
		
		// Each successful branch below overwrites this and every other path throws, so the empty
		// starting value never reaches setFormXml.
		String xmlString = "";

		EFSSForm efssForm = null;
		FormType formType =  null;
		ManifestType manifestType = null;
		// One writer shared by all branches; only one branch runs per call, so it ends up holding
		// exactly one marshalled document.
		StringWriter sw = new StringWriter();
		SubmitMsgFormType submitMsgFormType = new SubmitMsgFormType();

		
		try {
			
			// Both the form and the manifest are fetched before the form is checked, so the
			// manifest call happens even for requests that are later rejected.
			formType = vdcWebServiceSupport.getForm(submissionServiceRequest.getOriginationId(), submissionServiceRequest.getSubmissionId(), submissionServiceRequest.getTransmissionId());
			manifestType = vdcWebServiceSupport.getManifest(submissionServiceRequest.getOriginationId(), submissionServiceRequest.getSubmissionId(), submissionServiceRequest.getTransmissionId());
			
			// A null response or a response without form info skips every branch and reaches the
			// RuntimeException in the outer else.
			if (formType != null && formType.getFormInfo() != null) {
				
				_log.debug("createXmlSubmitFormRequest ---formType.getFormInfo().getVersion()"+formType.getFormInfo().getVersion());
				
				efssForm = formType.getFormInfo();
				
				// Matching ignores case: if the configured 21-526EZ_FORMTYPE value were "ABC", a
				// form type of "abc" would take this branch. A missing key makes getProperty
				// return null, equalsIgnoreCase(null) is false, and control falls through to the
				// next type check.
				if (efssForm.getFormType() != null && efssForm.getFormType().equalsIgnoreCase(PropertiesUtil.instance().getConfigProps().getProperty("21-526EZ_FORMTYPE"))) 
				{
					// The untrimmed type goes into the returned object, while the wrapper below
					// receives the trimmed type, so the two can differ by surrounding spaces.
					submitMsgFormType.setFormType(efssForm.getFormType());
					
					// Read on every 526EZ request, so a change to the configuration is seen by the
					// next call only to the extent PropertiesUtil reloads it.
					String v2Value = PropertiesUtil.instance().getConfigProps().getProperty("21-526EZ_FORM_VERSION_V2");
					_log.debug("v2Value:"+v2Value);
					// Unlike the type check, the version match is exact and case-sensitive. With a
					// configured "2.0", a version of "2.0" picks the v2 builder, while "2.0 " or a
					// null version falls to the v1 builder in the else.
					if (formType.getFormInfo().getVersion() != null && formType.getFormInfo().getVersion().equals(v2Value))
					{
						Submission526EZV2FormRequestWrapper submission526EZV2FormRequestWrapper = new Submission526EZV2FormRequestWrapper();
						// The request object is fully built before marshalling starts, so a
						// builder exception leaves the writer empty.
						submission526EZV2FormRequestWrapper.setSubmitFormRequest(getSubmit526EZV2FormRequest(efssForm, manifestType, submissionServiceRequest));
						submission526EZV2FormRequestWrapper.setFormType(efssForm.getFormType().trim());
						
						// A new JAXBContext is created on every call, bound to the v2 wrapper
						// class, which is the root element of the output.
						JAXBContext jaxbContext = JAXBContext.newInstance(Submission526EZV2FormRequestWrapper.class);
						Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
						// Formatted output adds line breaks and indentation to the XML string that
						// is stored in the result.
						jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);		
						
						jaxbMarshaller.marshal(submission526EZV2FormRequestWrapper,sw);				
						xmlString = sw.toString();
					}
					else
					{
						// Used for every 526EZ version other than the configured v2 value,
						// including a null version.
						Submission526EZFormRequestWrapper submission526EZFormRequestWrapper = new Submission526EZFormRequestWrapper();
						submission526EZFormRequestWrapper.setSubmitFormRequest(getSubmit526EZFormRequest(efssForm, manifestType, submissionServiceRequest));
						submission526EZFormRequestWrapper.setFormType(efssForm.getFormType().trim());
						
						JAXBContext jaxbContext = JAXBContext.newInstance(Submission526EZFormRequestWrapper.class);
						Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
						jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);		
						
						jaxbMarshaller.marshal(submission526EZFormRequestWrapper,sw);				
						xmlString = sw.toString();
					}
					
				} else if (efssForm.getFormType() != null && efssForm.getFormType().equalsIgnoreCase(PropertiesUtil.instance().getConfigProps().getProperty("21-22_FORMTYPE"))) 
				{
					// 21-22 forms have a single builder, with no version check.
					submitMsgFormType.setFormType(efssForm.getFormType());
					
					// The wrapper holds the 21-22 schema request and the trimmed type, and is
					// marshalled the same way as the 526EZ wrappers.
					Submission2122FormRequestWrapper submission2122FormRequestWrapper = new Submission2122FormRequestWrapper();
					submission2122FormRequestWrapper.setSubmitFormRequest(getSubmit2122FormRequest(efssForm, manifestType, submissionServiceRequest));
					submission2122FormRequestWrapper.setFormType(efssForm.getFormType().trim());
					
					JAXBContext jaxbContext = JAXBContext.newInstance(Submission2122FormRequestWrapper.class);
					Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
					jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);		
					
					jaxbMarshaller.marshal(submission2122FormRequestWrapper,sw);				
					xmlString = sw.toString();					
				} else if (efssForm.getFormType() != null && efssForm.getFormType().equalsIgnoreCase(PropertiesUtil.instance().getConfigProps().getProperty("21-0966_FORMTYPE"))) 
				{
					// 21-0966 forms also have a single builder, chosen only after neither the
					// 526EZ nor the 21-22 value matched.
					submitMsgFormType.setFormType(efssForm.getFormType());
					// Built and marshalled the same way as the 21-22 wrapper, but with the 21-0966
					// schema types.
					Submission210966FormRequestWrapper submission210966FormRequestWrapper = new Submission210966FormRequestWrapper();
					submission210966FormRequestWrapper.setSubmitFormRequest(getSubmit210966FormRequest(efssForm, manifestType, submissionServiceRequest));
					submission210966FormRequestWrapper.setFormType(efssForm.getFormType().trim());
					
					JAXBContext jaxbContext = JAXBContext.newInstance(Submission210966FormRequestWrapper.class);
					Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
					jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);		
					
					jaxbMarshaller.marshal(submission210966FormRequestWrapper,sw);				
					xmlString = sw.toString();					
				} else {
					// Reached for a null type and also for a non-null type that equals none of the
					// three configured values, whatever the message says.
					throw new RuntimeException("Form type for this request" + submissionServiceRequest.getSubmissionId()+ " is null or empty");
				}
			} else {
				// A missing form response ends the call here. Like the exception above, it is
				// logged by the generic catch and rethrown unchanged.
				throw new RuntimeException("VDC wrapper response for this " + submissionServiceRequest.getSubmissionId()+ " Request is empty");
			}
		} catch (JAXBException je) {
			// JAXB failures are logged and rethrown as the same checked exception, so callers can
			// still catch JAXBException by type.
			_log.error("Error VDCWrapperSupport  createXmlSubmitFormRequest:", je);
			throw je;
		}
		catch (Exception e) {
			// Also receives the RuntimeExceptions thrown inside the try and any builder exception,
			// logs them, and rethrows the same object.
			_log.error("Error VDCWrapperSupport  createXmlSubmitFormRequest: ", e);
			throw e;
		}
		// Only reached when a branch finished marshalling, so the XML is never empty here unless
		// the marshaller wrote nothing.
		submitMsgFormType.setFormXml(xmlString);
		_log.info("End VDCWrapperSupport  createXmlSubmitFormRequest ");
		return submitMsgFormType;

	}
	/**
	 * A direct pass-through to the helper. It fetches the manifest again on its own and shares
	 * nothing with createXmlSubmitFormRequest.
	 */
	public ManifestType getManifest(String originationId, String submissionId, String transmissionId) throws Exception {
		ManifestType manifestType = vdcWebServiceSupport.getManifest(originationId, submissionId, transmissionId);
		return manifestType;
	}
	
	/**
	 * Returns false when the request or any of its three IDs is null or empty, and true otherwise.
	 * Only the result is returned, with an error log on failure.
	 */
	public boolean validateSubmission(SubmissionServiceRequest submissionServiceRequest) {
		
		boolean checkSubmission = true;
		_log.info("Start VDCWrapperSupport  validateSubmission ");


		// equalsIgnoreCase("") is true only for the empty string, so an ID made only of spaces,
		// such as "  ", passes this check.
		if (submissionServiceRequest == null || submissionServiceRequest.getOriginationId() == null || submissionServiceRequest.getOriginationId().equalsIgnoreCase("")
				|| submissionServiceRequest.getSubmissionId() == null || submissionServiceRequest.getSubmissionId().equalsIgnoreCase("")
				|| submissionServiceRequest.getTransmissionId() == null || submissionServiceRequest.getTransmissionId().equalsIgnoreCase("")){
			_log.error("Submission Service Request or included IDs were null");
			checkSubmission = false;
		}

		_log.info("End VDCWrapperSupport  validateSubmission ");

		return checkSubmission;
		
	}
	
	/**
	 * Maps the fetched form, the manifest and the request into the 526EZ v1 schema request.
	 * Identifiers come from the service request, header fields come from the form, and manifest
	 * items come from the manifest. The target objects are created up front and only attached at
	 * the end, so a partly filled request is never returned.
	 */
	private SubmitFormRequest getSubmit526EZFormRequest(EFSSForm efssForm, ManifestType manifestType, SubmissionServiceRequest submissionServiceRequest) throws Exception {
		
		SubmitFormRequest sfRequest = new SubmitFormRequest();
		RequestBaseType rbType = new RequestBaseType();
		SenderIdentifier senderIdentifier = new SenderIdentifier();
		NameValueType nameValueType = new NameValueType();
		PersonName pName = new PersonName();
		SubmitFormRequest.EFSSManifestType efmType = new SubmitFormRequest.EFSSManifestType();
		
			
		// A null form throws a checked Exception instead of returning a partial request.
		if (efssForm != null)
		{
			// The document count is copied from the form as given and is not checked against the
			// number of manifest items added below.
			rbType.setNumberOfDocuments(efssForm.getNumberOfDocuments());
			rbType.setOriginatingOrganizationName(submissionServiceRequest.getOriginatingOrganizationName());
			rbType.setOriginatingApplicationName(submissionServiceRequest.getOriginatingApplicationName());
			rbType.setSubmissionId(submissionServiceRequest.getSubmissionId());
			rbType.setTransmissionId(submissionServiceRequest.getTransmissionId());
			rbType.setOriginationId(submissionServiceRequest.getOriginationId());
			
			// Optional header fields are set only when present, so a null leaves the target field
			// at its default rather than writing an explicit null.
			if(efssForm.getPoaOrgCode() != null)  {
				rbType.setPoaOrgCode(efssForm.getPoaOrgCode());
			}
			if(efssForm.getPoaOrgName() != null)  {
				rbType.setPoaOrgName(efssForm.getPoaOrgName());
			}
			// The submitting organization name and the submitting POA code are the two header
			// fields with a fallback: each gets "EFSS" when the form's value is null. An empty
			// string is copied as it is.
			if(efssForm.getSubmittingOrgName() != null)  {
				rbType.setSubmittingOrgName(efssForm.getSubmittingOrgName());
			}else {
				rbType.setSubmittingOrgName("EFSS");
			}
			if(efssForm.getSubmittingPOACode() != null) {
				rbType.setSubmittingPOACode(efssForm.getSubmittingPOACode());
			}else {
				rbType.setSubmittingPOACode("EFSS");
			}
			// The version is copied without comparison here; branch selection by version already
			// happened in createXmlSubmitFormRequest.
			if(efssForm.getVersion() != null) {
				rbType.setVersion(efssForm.getVersion());
			}
			
			// Entries are appended to the list the target returns, which on this freshly created
			// object starts empty, so the result holds exactly the form's signers in order.
			if (efssForm.getSignedBy() != null && !efssForm.getSignedBy().isEmpty()){
				rbType.getSignedBy().addAll(efssForm.getSignedBy());
			}
			
			// When the request carries a sender, each field falls back to "EFSS" separately, so a
			// sender with only a code keeps that code and gets "EFSS" for the rest.
			if(submissionServiceRequest.getSenderIdentifier() != null)  {
				
				// Null and empty both count as missing. For example, a code of "" becomes "EFSS",
				// while "X1" is copied.
				if (submissionServiceRequest.getSenderIdentifier().getCode() != null && !submissionServiceRequest.getSenderIdentifier().getCode().equalsIgnoreCase("")) {
					senderIdentifier.setCode(submissionServiceRequest.getSenderIdentifier().getCode());
				} else {
					senderIdentifier.setCode("EFSS");
				}
				if (submissionServiceRequest.getSenderIdentifier().getIdentifier() != null && !submissionServiceRequest.getSenderIdentifier().getIdentifier().equalsIgnoreCase("")) {
					senderIdentifier.setIdentifier(submissionServiceRequest.getSenderIdentifier().getIdentifier());
				} else {
					senderIdentifier.setIdentifier("EFSS");
				}
				if (submissionServiceRequest.getSenderIdentifier().getLocation() != null && !submissionServiceRequest.getSenderIdentifier().getLocation().equalsIgnoreCase("")) {
					senderIdentifier.setLocation(submissionServiceRequest.getSenderIdentifier().getLocation());
				} else {
					senderIdentifier.setLocation("EFSS");
				}
				if (submissionServiceRequest.getSenderIdentifier().getFirstName() != null && !submissionServiceRequest.getSenderIdentifier().getFirstName().equalsIgnoreCase("")) {
					pName.setFirstName(submissionServiceRequest.getSenderIdentifier().getFirstName());
				} else {
					pName.setFirstName("EFSS");
				}
				if (submissionServiceRequest.getSenderIdentifier().getLastName() != null && !submissionServiceRequest.getSenderIdentifier().getLastName().equalsIgnoreCase("")) {
					pName.setLastName(submissionServiceRequest.getSenderIdentifier().getLastName());
				} else {
					pName.setLastName("EFSS");
				}
				// The middle name has no fallback in this branch: null leaves it unset and an
				// empty string is copied as it is. Only the no-sender branch below writes "EFSS"
				// for it.
				if (submissionServiceRequest.getSenderIdentifier().getMiddleName() != null) {
					pName.setMiddleName(submissionServiceRequest.getSenderIdentifier().getMiddleName());
				}
				senderIdentifier.setName(pName);	
			}else {
				// With no sender at all, all six fields, including the middle name, become "EFSS".
				senderIdentifier.setCode("EFSS");
				senderIdentifier.setIdentifier("EFSS");
				senderIdentifier.setLocation("EFSS");
				pName.setFirstName("EFSS");
				pName.setLastName("EFSS");
				pName.setMiddleName("EFSS");
				senderIdentifier.setName(pName);	
			}
			
			// A null or empty manifest leaves the manifest container with no items, but it is
			// still attached to the request below.
			if (manifestType != null && manifestType.getManifestItem() != null && !manifestType.getManifestItem().isEmpty())
			{
				// The item list is walked with a raw iterator and each element is cast to
				// EFSSManifestItem, so a list holding any other type fails with a
				// ClassCastException.
				Iterator mfitr = manifestType.getManifestItem().iterator();
				// Counts loop passes only for the debug log. It is incremented outside the null
				// check, so null items are counted too.
				int i =1;
				while(mfitr.hasNext())
				{
					_log.debug("manifest item loop: I:"+i);
					EFSSManifestItem efssmfItem = (EFSSManifestItem) mfitr.next();
					// Null entries are skipped without error. Every other item gets one new target
					// item, appended in the manifest's order.
					if (efssmfItem != null)
					{
						ManifestItemType mfItemType = new ManifestItemType();
						
						// Each identifier and document field is copied only when non-null. The
						// item's id and name go into docId and docName.
						if(efssmfItem.getOriginationId() != null) {
							mfItemType.setOriginationId(efssmfItem.getOriginationId());
						}
						if(efssmfItem.getSubmissionId() != null) {
							mfItemType.setSubmissionId(efssmfItem.getSubmissionId());
						}
						if(efssmfItem.getTransmissionId() != null) {
							mfItemType.setTransmissionId(efssmfItem.getTransmissionId());
						}
						if(efssmfItem.getId() != null) {
							mfItemType.setDocId(efssmfItem.getId());
						}
						if(efssmfItem.getName() != null) {
							mfItemType.setDocName(efssmfItem.getName());
						}
						if(efssmfItem.getDocType() != null) {
							mfItemType.setDocType(efssmfItem.getDocType());
						}
						if(efssmfItem.getDocumentStatus() != null) {
							mfItemType.setDocumentStatus(efssmfItem.getDocumentStatus());
						}
						_log.debug("getSubmit526EZFormRequest: Namevalue start check");
						// Every non-null name-value pair on the item becomes one ClaimInfo with
						// the same name and value, kept in the same order. Null pairs are skipped.
						if (efssmfItem.getNameValue() != null && !efssmfItem.getNameValue().isEmpty())
						{		
							List<EFSSClaimInfo> nameValueList = efssmfItem.getNameValue();
							_log.debug("getSubmit526EZFormRequest: Namevalue start check: nameValueList.size:"+nameValueList.size());
							Iterator<EFSSClaimInfo> nameValueListItr = nameValueList.iterator();
							while(nameValueListItr.hasNext())
							{
								EFSSClaimInfo nameValueListItem = nameValueListItr.next();
								if (nameValueListItem != null)
								{
									ClaimInfo nameValue526 = new ClaimInfo();
									nameValue526.setName(nameValueListItem.getName());
									nameValue526.setValue(nameValueListItem.getValue());		
									mfItemType.getNameValue().add(nameValue526);							
								}
							}
						}
						
						// Length and the signed flag are copied without a null check, unlike the
						// fields above.
						mfItemType.setLength(efssmfItem.getLength());
						mfItemType.setSigned(efssmfItem.isSigned());						
						efmType.getManifestItem().add(mfItemType);
					}
					i++;
				}
			}
			
			// The document is attached only when the form has one, so a form without a document
			// still produces a request that carries only metadata.
			if (efssForm.getDocument() != null)
			{
				sfRequest.setDocument(efssForm.getDocument());
			}
			// The sender, header, name-value object and manifest are attached only after
			// everything is filled. The name-value object is attached with no fields set.
			sfRequest.setSender(senderIdentifier);
			sfRequest.setRequest(rbType);
			sfRequest.setNameValue(nameValueType);
			sfRequest.setEFSSManifestType(efmType);
			
			return sfRequest;
		} else {
			throw new Exception("Efss form is empty");
		}

	}
	
	/**
	 * Does the same mapping as the v1 builder, with identical fallbacks and null rules, but into
	 * the 526EZ v2 schema types. A change to one builder's mapping has to be repeated in the
	 * others to keep them producing the same fields.
	 */
	private gov.va.viers._526ez.schema.v2.SubmitFormRequest getSubmit526EZV2FormRequest(EFSSForm efssForm, ManifestType manifestType, SubmissionServiceRequest submissionServiceRequest) throws Exception {
		
		gov.va.viers._526ez.schema.v2.SubmitFormRequest sfRequest = new gov.va.viers._526ez.schema.v2.SubmitFormRequest();
		gov.va.viers._526ez.schema.v2.RequestBaseType rbType = new gov.va.viers._526ez.schema.v2.RequestBaseType();
		gov.va.viers._526ez.schema.v2.SenderIdentifier senderIdentifier = new gov.va.viers._526ez.schema.v2.SenderIdentifier();
		gov.va.viers._526ez.schema.v2.NameValueType nameValueType = new gov.va.viers._526ez.schema.v2.NameValueType();
		gov.va.viers._526ez.schema.v2.PersonName pName = new gov.va.viers._526ez.schema.v2.PersonName();
		gov.va.viers._526ez.schema.v2.SubmitFormRequest.EFSSManifestType efmType = new gov.va.viers._526ez.schema.v2.SubmitFormRequest.EFSSManifestType();
		
			
		// A null form throws, as in the v1 builder.
		if (efssForm != null)
		{
			rbType.setNumberOfDocuments(efssForm.getNumberOfDocuments());
			rbType.setOriginatingOrganizationName(submissionServiceRequest.getOriginatingOrganizationName());
			rbType.setOriginatingApplicationName(submissionServiceRequest.getOriginatingApplicationName());
			rbType.setSubmissionId(submissionServiceRequest.getSubmissionId());
			rbType.setTransmissionId(submissionServiceRequest.getTransmissionId());
			rbType.setOriginationId(submissionServiceRequest.getOriginationId());
			
			if(efssForm.getPoaOrgCode() != null)  {
				rbType.setPoaOrgCode(efssForm.getPoaOrgCode());
			}
			if(efssForm.getPoaOrgName() != null)  {
				rbType.setPoaOrgName(efssForm.getPoaOrgName());
			}
			// The same "EFSS" fallback applies to the submitting organization name and the
			// submitting POA code when they are null.
			if(efssForm.getSubmittingOrgName() != null)  {
				rbType.setSubmittingOrgName(efssForm.getSubmittingOrgName());
			}else {
				rbType.setSubmittingOrgName("EFSS");
			}
			if(efssForm.getSubmittingPOACode() != null) {
				rbType.setSubmittingPOACode(efssForm.getSubmittingPOACode());
			}else {
				rbType.setSubmittingPOACode("EFSS");
			}
			if(efssForm.getVersion() != null) {
				rbType.setVersion(efssForm.getVersion());
			}
			
			// Signers are appended to the fresh header's own list, keeping their order.
			if (efssForm.getSignedBy() != null && !efssForm.getSignedBy().isEmpty()){
				rbType.getSignedBy().addAll(efssForm.getSignedBy());
			}
			
			// The sender fallbacks match v1: each of the five fields gets "EFSS" when null or
			// empty, and the middle name is copied only when non-null.
			if(submissionServiceRequest.getSenderIdentifier() != null)  {
				
				if (submissionServiceRequest.getSenderIdentifier().getCode() != null && !submissionServiceRequest.getSenderIdentifier().getCode().equalsIgnoreCase("")) {
					senderIdentifier.setCode(submissionServiceRequest.getSenderIdentifier().getCode());
				} else {
					senderIdentifier.setCode("EFSS");
				}
				if (submissionServiceRequest.getSenderIdentifier().getIdentifier() != null && !submissionServiceRequest.getSenderIdentifier().getIdentifier().equalsIgnoreCase("")) {
					senderIdentifier.setIdentifier(submissionServiceRequest.getSenderIdentifier().getIdentifier());
				} else {
					senderIdentifier.setIdentifier("EFSS");
				}
				if (submissionServiceRequest.getSenderIdentifier().getLocation() != null && !submissionServiceRequest.getSenderIdentifier().getLocation().equalsIgnoreCase("")) {
					senderIdentifier.setLocation(submissionServiceRequest.getSenderIdentifier().getLocation());
				} else {
					senderIdentifier.setLocation("EFSS");
				}
				if (submissionServiceRequest.getSenderIdentifier().getFirstName() != null && !submissionServiceRequest.getSenderIdentifier().getFirstName().equalsIgnoreCase("")) {
					pName.setFirstName(submissionServiceRequest.getSenderIdentifier().getFirstName());
				} else {
					pName.setFirstName("EFSS");
				}
				if (submissionServiceRequest.getSenderIdentifier().getLastName() != null && !submissionServiceRequest.getSenderIdentifier().getLastName().equalsIgnoreCase("")) {
					pName.setLastName(submissionServiceRequest.getSenderIdentifier().getLastName());
				} else {
					pName.setLastName("EFSS");
				}
				if (submissionServiceRequest.getSenderIdentifier().getMiddleName() != null) {
					pName.setMiddleName(submissionServiceRequest.getSenderIdentifier().getMiddleName());
				}
				senderIdentifier.setName(pName);	
			}else {
				// With no sender, every field, including the middle name, is "EFSS".
				senderIdentifier.setCode("EFSS");
				senderIdentifier.setIdentifier("EFSS");
				senderIdentifier.setLocation("EFSS");
				pName.setFirstName("EFSS");
				pName.setLastName("EFSS");
				pName.setMiddleName("EFSS");
				senderIdentifier.setName(pName);	
			}
			
			// A null or empty manifest still yields an empty manifest container on the request.
			if (manifestType != null && manifestType.getManifestItem() != null && !manifestType.getManifestItem().isEmpty())
			{
				Iterator mfitr = manifestType.getManifestItem().iterator();
				// Unlike the v1 builder, this loop keeps no counter.
				while(mfitr.hasNext())
				{
					EFSSManifestItem efssmfItem = (EFSSManifestItem) mfitr.next();
					// Null manifest items are skipped, and the rest keep their order.
					if (efssmfItem != null)
					{
						gov.va.viers._526ez.schema.v2.ManifestItemType mfItemType = new gov.va.viers._526ez.schema.v2.ManifestItemType();
						
						if(efssmfItem.getOriginationId() != null) {
							mfItemType.setOriginationId(efssmfItem.getOriginationId());
						}
						if(efssmfItem.getSubmissionId() != null) {
							mfItemType.setSubmissionId(efssmfItem.getSubmissionId());
						}
						if(efssmfItem.getTransmissionId() != null) {
							mfItemType.setTransmissionId(efssmfItem.getTransmissionId());
						}
						if(efssmfItem.getId() != null) {
							mfItemType.setDocId(efssmfItem.getId());
						}
						if(efssmfItem.getName() != null) {
							mfItemType.setDocName(efssmfItem.getName());
						}
						if(efssmfItem.getDocType() != null) {
							mfItemType.setDocType(efssmfItem.getDocType());
						}
						if(efssmfItem.getDocumentStatus() != null) {
							mfItemType.setDocumentStatus(efssmfItem.getDocumentStatus());
						}
						_log.debug("getSubmit526EZV2FormRequest: Namevalue start check");
						// Name-value pairs become v2 ClaimInfo entries. Null pairs are skipped.
						if (efssmfItem.getNameValue() != null && !efssmfItem.getNameValue().isEmpty())
						{		
							List<EFSSClaimInfo> nameValueList = efssmfItem.getNameValue();
							_log.debug("getSubmit526EZV2FormRequest: Namevalue start check: nameValueList.size:"+nameValueList.size());
							Iterator<EFSSClaimInfo> nameValueListItr = nameValueList.iterator();
							while(nameValueListItr.hasNext())
							{
								EFSSClaimInfo nameValueListItem = nameValueListItr.next();
								if (nameValueListItem != null)
								{
									gov.va.viers._526ez.schema.v2.ClaimInfo nameValue526 = new gov.va.viers._526ez.schema.v2.ClaimInfo();
									nameValue526.setName(nameValueListItem.getName());
									nameValue526.setValue(nameValueListItem.getValue());		
									mfItemType.getNameValue().add(nameValue526);							
								}
							}
						}
						
						// Length and the signed flag are copied without a null check.
						mfItemType.setLength(efssmfItem.getLength());
						mfItemType.setSigned(efssmfItem.isSigned());						
						efmType.getManifestItem().add(mfItemType);
					}
				}
			}
			
			// The document is attached only when the form has one.
			if (efssForm.getDocument() != null)
			{
				sfRequest.setDocument(efssForm.getDocument());
			}
			// All parts are attached at the end. The v2 request takes a single name-value object
			// through a setter.
			sfRequest.setSender(senderIdentifier);
			sfRequest.setRequest(rbType);
			sfRequest.setNameValue(nameValueType);
			sfRequest.setEFSSManifestType(efmType);
			
			return sfRequest;
		} else {
			throw new Exception("Efss form is empty");
		}

	}
	
	/**
	 * Builds the 21-22 request. The request class comes from the 21-22 schema package, and the
	 * header, sender, name, name-value, manifest-item and claim types come from its common
	 * package. The field rules match the 526EZ builders, but the setter order differs: the POA
	 * fields are set before the submission and transmission IDs, which does not change the values.
	 */
	private gov.va.viers._2122.schema.v1.SubmitFormRequest getSubmit2122FormRequest(EFSSForm efssForm, ManifestType manifestType, SubmissionServiceRequest submissionServiceRequest) throws Exception {
		
		gov.va.viers._2122.schema.v1.SubmitFormRequest sfRequest = new gov.va.viers._2122.schema.v1.SubmitFormRequest();
		gov.va.viers._2122.common.v1.RequestBaseType rbType = new gov.va.viers._2122.common.v1.RequestBaseType();
		gov.va.viers._2122.common.v1.SenderIdentifier senderIdentifier = new gov.va.viers._2122.common.v1.SenderIdentifier();
		gov.va.viers._2122.common.v1.NameValueType nameValueType = new gov.va.viers._2122.common.v1.NameValueType();
		gov.va.viers._2122.common.v1.PersonName pName = new gov.va.viers._2122.common.v1.PersonName();
		gov.va.viers._2122.schema.v1.SubmitFormRequest.EFSSManifestType efmType = new gov.va.viers._2122.schema.v1.SubmitFormRequest.EFSSManifestType();
		
			
		// A null form throws a checked Exception.
		if (efssForm != null)
		{			
			rbType.setNumberOfDocuments(efssForm.getNumberOfDocuments());
			rbType.setOriginatingOrganizationName(submissionServiceRequest.getOriginatingOrganizationName());
			rbType.setOriginatingApplicationName(submissionServiceRequest.getOriginatingApplicationName());
			rbType.setOriginationId(submissionServiceRequest.getOriginationId());
			if(efssForm.getPoaOrgCode() != null)  {
				rbType.setPoaOrgCode(efssForm.getPoaOrgCode());
			}
			if(efssForm.getPoaOrgName() != null)  {
				rbType.setPoaOrgName(efssForm.getPoaOrgName());
			}
			rbType.setSubmissionId(submissionServiceRequest.getSubmissionId());
			rbType.setTransmissionId(submissionServiceRequest.getTransmissionId());
			// The submitting organization name and POA code fall back to "EFSS" when null, as in
			// the other builders.
			if(efssForm.getSubmittingOrgName() != null)  {
				rbType.setSubmittingOrgName(efssForm.getSubmittingOrgName());
			} else {
				rbType.setSubmittingOrgName("EFSS");
			}
			if(efssForm.getSubmittingPOACode() != null) {
				rbType.setSubmittingPOACode(efssForm.getSubmittingPOACode());
			} else {
				rbType.setSubmittingPOACode("EFSS");
			}
			if(efssForm.getVersion() != null) {
				rbType.setVersion(efssForm.getVersion());
			}
			
			// Signers are appended to the fresh header's list in their original order.
			if (efssForm.getSignedBy() != null && !efssForm.getSignedBy().isEmpty()){
				rbType.getSignedBy().addAll(efssForm.getSignedBy());
			}
			
			// Each sender field falls back to "EFSS" when null or empty. The middle name is copied
			// only when present.
			if(submissionServiceRequest.getSenderIdentifier() != null)  {
				if (submissionServiceRequest.getSenderIdentifier().getCode() != null && !submissionServiceRequest.getSenderIdentifier().getCode().equalsIgnoreCase("")) {
					senderIdentifier.setCode(submissionServiceRequest.getSenderIdentifier().getCode());
				} else {
					senderIdentifier.setCode("EFSS");
				}
				if (submissionServiceRequest.getSenderIdentifier().getIdentifier() != null && !submissionServiceRequest.getSenderIdentifier().getIdentifier().equalsIgnoreCase("")) {
					senderIdentifier.setIdentifier(submissionServiceRequest.getSenderIdentifier().getIdentifier());
				} else {
					senderIdentifier.setIdentifier("EFSS");
				}
				if (submissionServiceRequest.getSenderIdentifier().getLocation() != null && !submissionServiceRequest.getSenderIdentifier().getLocation().equalsIgnoreCase("")) {
					senderIdentifier.setLocation(submissionServiceRequest.getSenderIdentifier().getLocation());
				} else {
					senderIdentifier.setLocation("EFSS");
				}
				if (submissionServiceRequest.getSenderIdentifier().getFirstName() != null && !submissionServiceRequest.getSenderIdentifier().getFirstName().equalsIgnoreCase("")) {
					pName.setFirstName(submissionServiceRequest.getSenderIdentifier().getFirstName());
				} else {
					pName.setFirstName("EFSS");
				}
				if (submissionServiceRequest.getSenderIdentifier().getLastName() != null && !submissionServiceRequest.getSenderIdentifier().getLastName().equalsIgnoreCase("")) {
					pName.setLastName(submissionServiceRequest.getSenderIdentifier().getLastName());
				} else {
					pName.setLastName("EFSS");
				}
				if (submissionServiceRequest.getSenderIdentifier().getMiddleName() != null) {
					pName.setMiddleName(submissionServiceRequest.getSenderIdentifier().getMiddleName());
				}
				senderIdentifier.setName(pName);	
			}else {
				// Without a sender, all six fields are "EFSS".
				senderIdentifier.setCode("EFSS");
				senderIdentifier.setIdentifier("EFSS");
				senderIdentifier.setLocation("EFSS");
				pName.setFirstName("EFSS");
				pName.setLastName("EFSS");
				pName.setMiddleName("EFSS");
				senderIdentifier.setName(pName);	
			}
			
			// No manifest, or an empty one, leaves the manifest container with no items.
			if (manifestType != null && manifestType.getManifestItem() != null && !manifestType.getManifestItem().isEmpty())
			{
				Iterator mfitr = manifestType.getManifestItem().iterator();
				while(mfitr.hasNext())
				{
					EFSSManifestItem efssmfItem = (EFSSManifestItem) mfitr.next();
					// Null manifest items are skipped, and each remaining item maps to one 21-22
					// manifest item in order.
					if (efssmfItem != null)
					{
						gov.va.viers._2122.common.v1.ManifestItemType mfItemType = new gov.va.viers._2122.common.v1.ManifestItemType();
						
						if(efssmfItem.getOriginationId() != null) {
							mfItemType.setOriginationId(efssmfItem.getOriginationId());
						}
						if(efssmfItem.getSubmissionId() != null) {
							mfItemType.setSubmissionId(efssmfItem.getSubmissionId());
						}
						if(efssmfItem.getTransmissionId() != null) {
							mfItemType.setTransmissionId(efssmfItem.getTransmissionId());
						}
						if(efssmfItem.getId() != null) {
							mfItemType.setDocId(efssmfItem.getId());
						}
						if(efssmfItem.getName() != null) {
							mfItemType.setDocName(efssmfItem.getName());
						}
						if(efssmfItem.getDocType() != null) {
							mfItemType.setDocType(efssmfItem.getDocType());
						}
						if(efssmfItem.getDocumentStatus() != null) {
							mfItemType.setDocumentStatus(efssmfItem.getDocumentStatus());
						}
						_log.debug("getSubmit2122FormRequest: Namevalue start check");
						// Pairs are converted to 21-22 ClaimInfo entries, skipping nulls.
						if (efssmfItem.getNameValue() != null && !efssmfItem.getNameValue().isEmpty())
						{		
							List<EFSSClaimInfo> nameValueList = efssmfItem.getNameValue();
							_log.debug("getSubmit2122FormRequest: Namevalue start check:nameValueList.size():"+nameValueList.size());
							Iterator<EFSSClaimInfo> nameValueListItr = nameValueList.iterator();
							while(nameValueListItr.hasNext())
							{
								EFSSClaimInfo nameValueListItem = nameValueListItr.next();
								if (nameValueListItem != null)
								{
									gov.va.viers._2122.common.v1.ClaimInfo nameValue2122 = new gov.va.viers._2122.common.v1.ClaimInfo();
									nameValue2122.setName(nameValueListItem.getName());
									nameValue2122.setValue(nameValueListItem.getValue());		
									mfItemType.getNameValue().add(nameValue2122);							
								}
							}
						}
						
						// Copied without a null check, as in the other builders.
						mfItemType.setLength(efssmfItem.getLength());
						mfItemType.setSigned(efssmfItem.isSigned());						
						efmType.getManifestItem().add(mfItemType);
					}
				}
			}
			
			// The document is attached only when present.
			if (efssForm.getDocument() != null)
			{
				sfRequest.setDocument(efssForm.getDocument());
			}
			
			sfRequest.setSender(senderIdentifier);
			sfRequest.setRequest(rbType);
			// The 21-22 request holds name-value objects in a list, so the empty object is
			// appended rather than set; a second append would add a second entry.
			sfRequest.getNameValue().add(nameValueType);
			sfRequest.setEFSSManifestType(efmType);
			
			return sfRequest;
			
		} else {
			throw new Exception("Efss form is empty");
		}
	}
	
	/**
	 * Builds the 21-0966 request, with every type taken from the 21-0966 schema package. The field
	 * rules and setter order match the 21-22 builder.
	 */
	private gov.va.viers._210966.schema.v1.SubmitFormRequest getSubmit210966FormRequest(EFSSForm efssForm, ManifestType manifestType, SubmissionServiceRequest submissionServiceRequest) throws Exception {
		
		gov.va.viers._210966.schema.v1.SubmitFormRequest sfRequest = new gov.va.viers._210966.schema.v1.SubmitFormRequest();
		gov.va.viers._210966.schema.v1.RequestBaseType rbType = new gov.va.viers._210966.schema.v1.RequestBaseType();
		gov.va.viers._210966.schema.v1.SenderIdentifier senderIdentifier = new gov.va.viers._210966.schema.v1.SenderIdentifier();
		gov.va.viers._210966.schema.v1.NameValueType nameValueType = new gov.va.viers._210966.schema.v1.NameValueType();
		gov.va.viers._210966.schema.v1.PersonName pName = new gov.va.viers._210966.schema.v1.PersonName();
		gov.va.viers._210966.schema.v1.SubmitFormRequest.EFSSManifestType efmType = new gov.va.viers._210966.schema.v1.SubmitFormRequest.EFSSManifestType();
		
			
		// A null form throws a checked Exception.
		if (efssForm != null)
		{			
			rbType.setNumberOfDocuments(efssForm.getNumberOfDocuments());
			rbType.setOriginatingOrganizationName(submissionServiceRequest.getOriginatingOrganizationName());
			rbType.setOriginatingApplicationName(submissionServiceRequest.getOriginatingApplicationName());
			rbType.setOriginationId(submissionServiceRequest.getOriginationId());
			if(efssForm.getPoaOrgCode() != null)  {
				rbType.setPoaOrgCode(efssForm.getPoaOrgCode());
			}
			if(efssForm.getPoaOrgName() != null)  {
				rbType.setPoaOrgName(efssForm.getPoaOrgName());
			}
			rbType.setSubmissionId(submissionServiceRequest.getSubmissionId());
			rbType.setTransmissionId(submissionServiceRequest.getTransmissionId());
			// The submitting organization name and POA code default to "EFSS" when null.
			if(efssForm.getSubmittingOrgName() != null)  {
				rbType.setSubmittingOrgName(efssForm.getSubmittingOrgName());
			} else {
				rbType.setSubmittingOrgName("EFSS");
			}
			if(efssForm.getSubmittingPOACode() != null) {
				rbType.setSubmittingPOACode(efssForm.getSubmittingPOACode());
			} else {
				rbType.setSubmittingPOACode("EFSS");
			}
			if(efssForm.getVersion() != null) {
				rbType.setVersion(efssForm.getVersion());
			}
			
			// Signers are appended to the fresh header's list, keeping their order.
			if (efssForm.getSignedBy() != null && !efssForm.getSignedBy().isEmpty()){
				rbType.getSignedBy().addAll(efssForm.getSignedBy());
			}
			
			// Sender fields fall back to "EFSS" when null or empty. The middle name is copied only
			// when non-null.
			if(submissionServiceRequest.getSenderIdentifier() != null)  {
				if (submissionServiceRequest.getSenderIdentifier().getCode() != null && !submissionServiceRequest.getSenderIdentifier().getCode().equalsIgnoreCase("")) {
					senderIdentifier.setCode(submissionServiceRequest.getSenderIdentifier().getCode());
				} else {
					senderIdentifier.setCode("EFSS");
				}
				if (submissionServiceRequest.getSenderIdentifier().getIdentifier() != null && !submissionServiceRequest.getSenderIdentifier().getIdentifier().equalsIgnoreCase("")) {
					senderIdentifier.setIdentifier(submissionServiceRequest.getSenderIdentifier().getIdentifier());
				} else {
					senderIdentifier.setIdentifier("EFSS");
				}
				if (submissionServiceRequest.getSenderIdentifier().getLocation() != null && !submissionServiceRequest.getSenderIdentifier().getLocation().equalsIgnoreCase("")) {
					senderIdentifier.setLocation(submissionServiceRequest.getSenderIdentifier().getLocation());
				} else {
					senderIdentifier.setLocation("EFSS");
				}
				if (submissionServiceRequest.getSenderIdentifier().getFirstName() != null && !submissionServiceRequest.getSenderIdentifier().getFirstName().equalsIgnoreCase("")) {
					pName.setFirstName(submissionServiceRequest.getSenderIdentifier().getFirstName());
				} else {
					pName.setFirstName("EFSS");
				}
				if (submissionServiceRequest.getSenderIdentifier().getLastName() != null && !submissionServiceRequest.getSenderIdentifier().getLastName().equalsIgnoreCase("")) {
					pName.setLastName(submissionServiceRequest.getSenderIdentifier().getLastName());
				} else {
					pName.setLastName("EFSS");
				}
				if (submissionServiceRequest.getSenderIdentifier().getMiddleName() != null) {
					pName.setMiddleName(submissionServiceRequest.getSenderIdentifier().getMiddleName());
				}
				senderIdentifier.setName(pName);	
			}else {
				// With no sender, all six fields are "EFSS".
				senderIdentifier.setCode("EFSS");
				senderIdentifier.setIdentifier("EFSS");
				senderIdentifier.setLocation("EFSS");
				pName.setFirstName("EFSS");
				pName.setLastName("EFSS");
				pName.setMiddleName("EFSS");
				senderIdentifier.setName(pName);	
			}
			
			// A null or empty manifest yields an empty manifest container.
			if (manifestType != null && manifestType.getManifestItem() != null && !manifestType.getManifestItem().isEmpty())
			{
				Iterator mfitr = manifestType.getManifestItem().iterator();
				while(mfitr.hasNext())
				{
					EFSSManifestItem efssmfItem = (EFSSManifestItem) mfitr.next();
					// Null items are skipped, and the others map one to one in order.
					if (efssmfItem != null)
					{
						gov.va.viers._210966.schema.v1.ManifestItemType mfItemType = new gov.va.viers._210966.schema.v1.ManifestItemType();
						
						if(efssmfItem.getOriginationId() != null) {
							mfItemType.setOriginationId(efssmfItem.getOriginationId());
						}
						if(efssmfItem.getSubmissionId() != null) {
							mfItemType.setSubmissionId(efssmfItem.getSubmissionId());
						}
						if(efssmfItem.getTransmissionId() != null) {
							mfItemType.setTransmissionId(efssmfItem.getTransmissionId());
						}
						if(efssmfItem.getId() != null) {
							mfItemType.setDocId(efssmfItem.getId());
						}
						if(efssmfItem.getName() != null) {
							mfItemType.setDocName(efssmfItem.getName());
						}
						if(efssmfItem.getDocType() != null) {
							mfItemType.setDocType(efssmfItem.getDocType());
						}
						if(efssmfItem.getDocumentStatus() != null) {
							mfItemType.setDocumentStatus(efssmfItem.getDocumentStatus());
						}
						_log.debug("getSubmit210966FormRequest: Namevalue start check");
						// Pairs become 21-0966 ClaimInfo entries, skipping nulls.
						if (efssmfItem.getNameValue() != null && !efssmfItem.getNameValue().isEmpty())
						{		
							List<EFSSClaimInfo> nameValueList = efssmfItem.getNameValue();
							_log.debug("getSubmit210966FormRequest: Namevalue start:nameValueList.size():"+nameValueList.size());
							Iterator<EFSSClaimInfo> nameValueListItr = nameValueList.iterator();
							while(nameValueListItr.hasNext())
							{
								EFSSClaimInfo nameValueListItem = nameValueListItr.next();
								if (nameValueListItem != null)
								{
									gov.va.viers._210966.schema.v1.ClaimInfo nameValue210966 = new gov.va.viers._210966.schema.v1.ClaimInfo();
									nameValue210966.setName(nameValueListItem.getName());
									nameValue210966.setValue(nameValueListItem.getValue());		
									mfItemType.getNameValue().add(nameValue210966);							
								}
							}
						}
						
						// Length and the signed flag are copied as they are.
						mfItemType.setLength(efssmfItem.getLength());
						mfItemType.setSigned(efssmfItem.isSigned());						
						efmType.getManifestItem().add(mfItemType);
					}
				}
			}
			
			// The document is attached only when the form has one.
			if (efssForm.getDocument() != null)
			{
				sfRequest.setDocument(efssForm.getDocument());
			}
			sfRequest.setSender(senderIdentifier);
			sfRequest.setRequest(rbType);
			// As with 21-22, the name-value object is appended to a list rather than set.
			sfRequest.getNameValue().add(nameValueType);
			sfRequest.setEFSSManifestType(efmType);
			
			return sfRequest;
			
		} else {
			throw new Exception("Efss form is empty");
		}
	}		
	
	private SubmitFormRequest getTestSubmit526EZFormRequest() {
		SubmitFormRequest submitFormRequest = new SubmitFormRequest();
		NameValueType NameValue = new NameValueType();
		RequestBaseType rbType = new RequestBaseType();
		
		NameValue.setName("name");
		NameValue.setValue("value");
		rbType.setSubmissionId("testSubId");
		rbType.setTransmissionId("testTransId");
		rbType.setOriginationId("testOrigId");
		rbType.setOriginatingApplicationName("testOrigAppName");
		rbType.setOriginatingOrganizationName("testOrigOrgName");

		submitFormRequest.setNameValue(NameValue);
		submitFormRequest.setRequest(rbType);
		
		return submitFormRequest;
	}
	private gov.va.viers._2122.schema.v1.SubmitFormRequest getTestSubmit2122FormRequest() {
		gov.va.viers._2122.schema.v1.SubmitFormRequest submitFormRequest = new gov.va.viers._2122.schema.v1.SubmitFormRequest();
		gov.va.viers._2122.common.v1.NameValueType NameValue = new gov.va.viers._2122.common.v1.NameValueType();
		gov.va.viers._2122.common.v1.RequestBaseType rbType = new gov.va.viers._2122.common.v1.RequestBaseType();
		
		NameValue.setName("name");
		NameValue.setValue("value");
		rbType.setSubmissionId("testSubId");
		rbType.setTransmissionId("testTransId");
		rbType.setOriginationId("testOrigId");
		rbType.setOriginatingApplicationName("testOrigAppName");
		rbType.setOriginatingOrganizationName("testOrigOrgName");
		
		submitFormRequest.getNameValue().add(NameValue);
		submitFormRequest.setRequest(rbType);
		
		return submitFormRequest;
	}
}
