/*
 * Declares no methods, so implementing it requires and adds no behavior.
 */
package gov.va.viers.d2d.services.ss.ejb.interfaces;

public interface FormHandlerInterface
{
}
