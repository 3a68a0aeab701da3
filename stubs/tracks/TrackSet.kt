// Stand-in for the media library's track group; only its identity is used.
package tracks

class TrackSet
