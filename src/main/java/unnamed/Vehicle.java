package unnamed;

/**
 * The kind of a MapEntity that is a vehicle.
 */
public final class Vehicle {
}
