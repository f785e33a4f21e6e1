package gov.va.viers.d2d.services.ss.stubs;

/**
 * The start of the stand-ins of stubs/: publishes the VDC wrapper service and the four form
 * services on this machine, deploys the submission handler bean on the embedded JMS server,
 * prints what reaches EFSS, puts the SubmissionServiceRequest files named on the command line
 * on the bean's queue, and keeps running until stopped.
 */
public class StubHost {

	private static boolean started;

	public static synchronized void start() throws Exception {
		if (!started) {
			VdcWrapperServiceStub.publish();
			FormServiceStubs.publish();
			MdbContainer.deploy();
			started = true;
		}
	}

	public static void main(String[] args) throws Exception {
		start();
		EfssResponsePrinter.listen();
		System.out.println("SubmissionHandlerMDB is listening on " + MdbContainer.BEAN.mappedName() + "; stop with Ctrl-C");
		SubmissionPoller.sendFiles(args);
		Thread.currentThread().join();
	}
}
