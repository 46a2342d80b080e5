/*
 * Twenty-six generic alert types lettered A to Z, with no attached data. Their ordinals run from 0
 * for A to 25 for Z, in declaration order.
 */
package uk.vallaren.connect.activation;

public enum GenericAlertType {
	R7GenericAlertTypeA, 
	R7GenericAlertTypeB, 
	R7GenericAlertTypeC, 
	R7GenericAlertTypeD, 
	R7GenericAlertTypeE, 
	R7GenericAlertTypeF, 
	R7GenericAlertTypeG, 
	R7GenericAlertTypeH, 
	R7GenericAlertTypeI, 
	R7GenericAlertTypeJ, 
	R7GenericAlertTypeK, 
	R7GenericAlertTypeL, 
	R7GenericAlertTypeM, 
	R7GenericAlertTypeN, 
	R7GenericAlertTypeO, 
	R7GenericAlertTypeP, 
	R7GenericAlertTypeQ, 
	R7GenericAlertTypeR, 
	R7GenericAlertTypeS, 
	R7GenericAlertTypeT, 
	R7GenericAlertTypeU, 
	R7GenericAlertTypeV, 
	R7GenericAlertTypeW, 
	R7GenericAlertTypeX, 
	R7GenericAlertTypeY, 
	R7GenericAlertTypeZ;

}
